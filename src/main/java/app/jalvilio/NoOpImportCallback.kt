/*
 * A singleton callback that accepts import result data and ignores it.
 */
package app.jalvilio

import io.belvinor.android.box.ui.photo.domain.VelroZaImportFinalData

object NoOpImportCallback : (VelroZaImportFinalData) -> Unit {
    override fun invoke(it: VelroZaImportFinalData) {
    }
}
