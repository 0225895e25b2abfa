package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.user.CancelUserDialogView

/**
 * Lambda that configures the dialog with the cancel-user view.
 */
class ConfigCancelUserDialogLambda(
    val cancelView: CancelUserDialogView
) : (SheetParams) -> Unit {
    override fun invoke(sheetParams: SheetParams) {
        // Only contentView is set; cancelable keeps whatever default SheetParams has.
        sheetParams.contentView = cancelView
    }
}
