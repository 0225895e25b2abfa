package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView

/**
 * SheetParams creator for audio photo share or import dialog
 */
class VelroZaShareOrImportDialogCreator(
    private val velroZaShareView: VelroZaShareOrImportDialogView
) : (SheetDialog.SheetParams) -> Unit {
    /**
     * Only the content view is set; cancelable and other params are left as given.
     */
    override fun invoke(params: SheetDialog.SheetParams) {
        params.contentView = velroZaShareView
    }
}
