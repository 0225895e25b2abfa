/*
 * Click handler that calls the dialog view's onOpen callback and does nothing when that callback
 * is null.
 */
package app.vip

import android.view.View
import io.belvinor.android.box.ui.vip.view.BuyVipTipDialogView

class VipTipOpenAction(private val dialogView: BuyVipTipDialogView) : Function1<View, Unit> {
    public override fun invoke(it: View) = dialogView.onOpen?.invoke() ?: Unit
}
