/*
 * No-op import callback; ShareSuccessCallback passes it so any import result is ignored.
 */
package app.velroza

import io.belvinor.android.box.ui.photo.domain.VelroZaImportFinalData

object EmptyImportCallback : (VelroZaImportFinalData) -> Unit {
    override fun invoke(it: VelroZaImportFinalData) {
    }
}
