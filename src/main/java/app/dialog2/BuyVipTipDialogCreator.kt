/*
 * Configures SheetDialog parameters to show the given buy VIP tip view as the sheet's content,
 * leaving other parameters unchanged.
 */
package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.vip.view.BuyVipTipDialogView

/**
 * SheetParams creator for buy VIP tip dialog
 */
class BuyVipTipDialogCreator(
    private val buyVipTipView: BuyVipTipDialogView
) : (SheetDialog.SheetParams) -> Unit {
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = buyVipTipView
    }
}
