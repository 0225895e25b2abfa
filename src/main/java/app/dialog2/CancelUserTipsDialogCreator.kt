package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.user.CancelUserTipsDialogView

/**
 * SheetParams creator for cancel user tips dialog (not cancelable)
 */
class CancelUserTipsDialogCreator(
    private val cancelTipsView: CancelUserTipsDialogView
) : (SheetDialog.SheetParams) -> Unit {
    /**
     * Sets the content view and turns cancelable off; other params are left untouched here.
     */
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = cancelTipsView
        params.cancelable = false
    }
}
