/*
 * Shows the sampling interval list and passes the chosen index to DurationChangeAction.
 */
package io.belvinor.android.box.ui.health

import app.dialog2.PermissionDialogs

class ShowIntervalDialogAction(
    val activity: NucleicAcidActivity
) : () -> Unit {

    override fun invoke() {
        // Index 0 is zero hours, counted from the test result, and indices 1 to 4 are 6, 12, 24
        // and 36 hours. The handler receives the index, not the hours.
        activity.durationPicker = PermissionDialogs.showItemListDialog(
            activity,
            listOf("0小时(出检测结果开始计时选此项)", "6小时", "12小时", "24小时", "36小时"),
            "请选择",
            maxSheetHeight = 0.3f,
            onItemListener = DurationChangeAction(activity)
        )
    }
}
