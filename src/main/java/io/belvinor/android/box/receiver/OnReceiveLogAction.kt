package io.belvinor.android.box.receiver

import kotlin.jvm.functions.Function0

/**
 * Log message written at the start of every onReceive call.
 */
object OnReceiveLogAction: Function0<String> {
  override fun invoke(): String {
    return "WidgetPinnedReceiver onReceive "
  }
}
