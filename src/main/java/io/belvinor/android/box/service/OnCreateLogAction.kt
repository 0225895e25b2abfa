/*
 * Supplies the fixed log message DynamicProbeService writes in onCreate.
 */
package io.belvinor.android.box.service

object OnCreateLogAction: Function0<String> {
  override fun invoke(): String {
    return "DynamicProbeService#onCreate"
  }
}
