/*
 * Puts the permission dialog view in the sheet params as content and turns off cancelling.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Lambda that configures non-cancelable dialog params.
 */
class ConfigDialogNotCancelableLambda(
    val dialogView: BackgroundPermissionDialogView
) : (SheetParams) -> Unit {
    override fun invoke(sheetParams: SheetParams) {
        sheetParams.contentView = dialogView
        // This is set on every call, so it overrides whatever value the params carried.
        sheetParams.cancelable = false
    }
}
