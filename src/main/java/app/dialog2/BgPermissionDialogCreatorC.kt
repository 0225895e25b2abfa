package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * SheetParams creator for background permission dialog (variant C, not cancelable)
 */
class BgPermissionDialogCreatorC(
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SheetDialog.SheetParams) -> Unit {
    /**
     * Sets the given view as content and turns cancelable off; other params are left untouched.
     */
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = bgPermissionView
        params.cancelable = false
    }
}
