/*
 * Asks for confirmation in a dialog and deletes the event at the given index only when the user
 * confirms.
 */
package io.belvinor.android.box.ui.countdown

import app.util.showActionDialog

class DeleteConfirmAction(private val activity: CountDownEventActivity) : (Int) -> Unit {
  override fun invoke(index: Int) {
    activity.showActionDialog(
      message = "确定要删除事件吗？"
    ) { DeleteEventAction(activity, index).invoke() }
  }
}
