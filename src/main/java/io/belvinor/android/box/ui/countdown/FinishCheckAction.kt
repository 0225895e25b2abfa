/*
 * Handles the finish button. An empty event list shows a toast; otherwise the action decides
 * between closing the screen and returning a new selection.
 */
package io.belvinor.android.box.ui.countdown

import com.blankj.utilcode.util.ToastUtils

class FinishCheckAction(private val activity: CountDownEventActivity) : () -> Unit {
  override fun invoke() {
    if (activity.viewModel.entries.isEmpty()) {
      ToastUtils.showShort("请至少创建一个事件")
    } else {
      // With no incoming selection the list is empty, so all() is true and the screen just closes.
      val current = activity.intent.getIntArrayExtra("widget_count_down_selected")
        ?.toList() ?: emptyList()
      val newers = activity.viewModel.entries.map { it.eventId }
      // Finish without a result when every previously selected event still exists.
      if (current.all { newers.contains(it) }) {
        activity.finish()
      } else {
        activity.submitSelection()
      }
    }
  }
}
