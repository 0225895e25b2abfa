/*
 * Shows the four-provider list and sends the chosen index through ScanOptionSetter, which wraps
 * OnHealthCodeTypeSelected.
 */
package io.belvinor.android.box.ui.health

import app.dialog2.PermissionDialogs
import app.config2.ScanOptionSetter

class ShowHealthCodeProviderDialog(
    val activity: NucleicAcidActivity
) : () -> Unit {

    override fun invoke() {
        val onItemListener = OnHealthCodeTypeSelected(activity)

        // Storing the dialog in durationPicker lets the selection handler dismiss it. The list
        // order must match the types the handler maps from.
        activity.durationPicker = PermissionDialogs.showItemListDialog(
            activity,
            listOf("支付宝", "微信", "北京健康宝", "随申办"),
            "请选择",
            maxSheetHeight = 0.3f,
            onItemListener = ScanOptionSetter(onItemListener)
        )
    }
}
