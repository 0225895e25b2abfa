/*
 * Shows a two-item Alipay/WeChat list for the shortcut scheme and hands the chosen index to
 * OnShortcutSchemeSelected.
 */
package io.belvinor.android.box.ui.health

import app.dialog2.PermissionDialogs

class ShowShortcutSchemeDialog(
    val activity: NucleicAcidActivity
) : () -> Unit {

    override fun invoke() {
        // The dialog is kept in durationPicker so the handler can close it. Reordering the items
        // would flip the meaning of index 0.
        activity.durationPicker = PermissionDialogs.showItemListDialog(
            activity,
            listOf("支付宝", "微信"),
            "请选择",
            maxSheetHeight = 0.3f,
            onItemListener = OnShortcutSchemeSelected(activity)
        )
    }
}
