/*
 * Click handler that opens a two-item payment list dialog through PermissionDialogs, stores the
 * returned dialog in the page's pickerDialog, and hands the selection to PaymentPickerSelect.
 */
package app.settings

import android.view.View
import app.databinding.PickerBinding
import app.dialog2.PermissionDialogs

class PaymentPickerClick(
    private val page: ShortcutSettingFragment,
    private val pageHelper: PickerBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        page.pickerDialog = PermissionDialogs.showItemListDialog(
            page.requireContext(),
            listOf("支付宝", "微信"),
            "请选择", 0.3f,
            PaymentPickerSelect(page, pageHelper)
        )
    }
}
