/*
 * Shows a short toast with the localized purchase-succeeded message, resolved through the
 * subscribe fragment's root context.
 */
package app.settings

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class PurchaseSuccessToast(private val fragment: WidgetSubscribeFragment) : () -> Unit {
    override fun invoke() {
        ToastUtils.showShort(fragment.rootContext.getString(R.string.toast_purchase_succeeded))
    }
}
