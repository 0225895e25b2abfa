/*
 * Shows the validity-duration sheet and saves the chosen number of hours as the record's interval
 * through the view model, either from a preset or from a custom input dialog.
 */
package io.belvinor.android.box.ui.health

import android.app.Dialog
import common.CancelDialogAction
import common.SaveDurationAction
import app.dialog2.PermissionDialogs
import helpers.showCustomViewDialog
import app.util.BundleUtils.toList
import io.belvinor.android.box.base.CustomDialogView

class ShowDurationPickerAction(private val activity: NucleicAcidActivity) : () -> Unit {
    override fun invoke() {
        // Stored on the activity so the item listener can dismiss the sheet before acting.
        activity.durationPicker = PermissionDialogs.showItemListDialog(
            activity,
            toList("自定义", "24小时", "48小时", "72小时", "7天", "14天"),
            "请选择",
            maxSheetHeight = 0.3f, onItemListener = { pos: Int ->
                activity.durationPicker?.dismiss()
                if (pos == 0) {
                    // Position 0 opens a custom hour input; its OK action passes the hours it
                    // accepts to updateInterval.
                    val dialogView = CustomDialogView(activity)
                    dialogView.setInputText("请输入有效时长", "")
                    dialogView.bindContent("有效时长", "核酸有效时长，单位小时", null, null, false)
                    val dialog = activity.showCustomViewDialog(dialogView)
                    dialogView.onBtnCancelClick = CancelDialogAction(activity, dialog)
                    dialogView.onBtnOkClick = SaveDurationAction(activity, dialogView, dialog) { hour: Int, _: Dialog ->
                        activity.viewModel.updateInterval(hour, activity.recordId)
                    }
                } else {
                    // Presets follow the list: 1→24, 2→48, 4→7×24=168, 5→14×24=336; 3 and any
                    // other position give 72.
                    val hour = when (pos) {
                        1 -> 24
                        2 -> 48
                        4 -> 168
                        5 -> 336
                        else -> 72
                    }
                    activity.viewModel.updateInterval(hour, activity.recordId)
                }
            })
    }
}
