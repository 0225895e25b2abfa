/*
 * Supplies the fixed log message WidgetPinnedReceiver writes on each broadcast.
 */
package io.belvinor.android.box.receiver

object OnReceiveLogAction: Function0<String> {
  override fun invoke(): String {
    return "WidgetPinnedReceiver onReceive "
  }
}
