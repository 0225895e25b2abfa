/*
 * Puts the bind-phone view into the sheet parameters and takes cancelable from the constructor
 * flag, so each caller chooses that value.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView

internal class BindPhoneDialogSetup(
    private val view: BindPhoneDialogView,
    private val cancelable: Boolean
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
        p.cancelable = cancelable
    }
}
