/*
 * Sets only the sheet's content view to the given background permission view, leaving cancelable
 * at whatever value SheetParams already holds.
 */
package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * SheetParams creator for background permission dialog (variant B)
 */
class BgPermissionDialogCreatorB(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SheetDialog.SheetParams) -> Unit {
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = bgPermissionView
    }
}
