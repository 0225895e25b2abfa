/*
 * Configures SheetDialog parameters so the sheet uses the given single purchase widget view as its
 * content, changing nothing else.
 */
package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.dialog.SinglePurchaseWidgetDialogView

/**
 * SheetParams creator for single purchase widget dialog
 */
class SinglePurchaseWidgetDialogCreator(
    private val singlePurchaseView: SinglePurchaseWidgetDialogView
) : (SheetDialog.SheetParams) -> Unit {
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = singlePurchaseView
    }
}
