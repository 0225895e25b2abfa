/*
 * Configures sheet parameters to show the agreement view as content and makes the sheet
 * non-cancelable.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.dialog.AgreementDialogView

internal class AgreementDialogSetup(
    private val view: AgreementDialogView
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
        p.cancelable = false
    }
}
