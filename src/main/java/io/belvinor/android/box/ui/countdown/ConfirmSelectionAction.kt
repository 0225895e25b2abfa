/*
 * Callback that passes the list's next action to the activity's submitSelection.
 */
package io.belvinor.android.box.ui.countdown

class ConfirmSelectionAction(private val activity: CountDownEventActivity) : () -> Unit {
  override fun invoke() {
    activity.submitSelection()
  }
}
