/*
 * Toggles an id in the selection and logs the index first.
 */
package io.belvinor.android.box.ui.countdown

import app.util.BundleUtils
import com.blankj.utilcode.util.ToastUtils

class ToggleSelectionAction(private val activity: CountDownEventActivity) : (Int) -> Unit {
  override fun invoke(index: Int) {
    BundleUtils.log(IndexLabelSupplier(index))
    activity.viewModel.apply {
      if (selectedIds.contains(index)) {
        selectedIds.remove(index)
      } else {
        // Deselecting always works, but adding stops at maxSelectable. For example, with a limit
        // of 1 and one id already chosen, a toast appears and nothing changes.
        if (selectedIds.size >= activity.maxSelectable) {
          ToastUtils.showShort("最多添加${activity.maxSelectable}个")
        } else {
          selectedIds.add(index)
        }
      }
    }
  }
}
