package io.belvinor.android.box.service

import kotlin.jvm.functions.Function0

/**
 * Log message for DynamicProbeService creation.
 */
object OnCreateLogAction: Function0<String> {
  override fun invoke(): String {
    return "DynamicProbeService#onCreate"
  }
}
