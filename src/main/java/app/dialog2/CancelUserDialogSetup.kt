/*
 * Installs the cancel-user view as sheet content and leaves cancelable at whatever value the
 * params already hold.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.user.CancelUserDialogView

internal class CancelUserDialogSetup(
    private val view: CancelUserDialogView
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
    }
}
