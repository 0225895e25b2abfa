package app.dialog2

import app.task.SheetDialog
import io.belvinor.android.box.ui.photo.domain.VelroZaImportFinalData

/**
 * Pass the import result on, then dismiss the dialog
 */
class VelroZaImportResultHandler(
    private val onImported: ((VelroZaImportFinalData) -> Unit)?,
    private val dialog: SheetDialog
) : (VelroZaImportFinalData) -> Unit {
    /**
     * onImported may be null, in which case the result is dropped but the dialog still closes.
     */
    override fun invoke(importFinalData: VelroZaImportFinalData) {
        onImported?.invoke(importFinalData)
        dialog.dismiss()
    }
}
