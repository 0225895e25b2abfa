/*
 * Configures SheetDialog parameters so the sheet uses the given permission tips view as its
 * content, leaving all other parameters untouched.
 */
package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.photo.domain.VelroZaPermissionTipsDialogView

/**
 * SheetParams creator for audio photo permission tips dialog
 */
class VelroZaTipsDialogCreator(
    private val velroZaTipsView: VelroZaPermissionTipsDialogView
) : (SheetDialog.SheetParams) -> Unit {
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = velroZaTipsView
    }
}
