/*
 * Stores the chosen type string in the view's selectedType, which ContributeConfirmClick checks
 * for emptiness.
 */
package app.jalvilio

import io.belvinor.android.box.ui.photo.domain.VelroZaContributeTypeSelectDialogView

class TypeSelectListener(val view: VelroZaContributeTypeSelectDialogView) : (String) -> Unit {
    override fun invoke(it: String) {
        view.selectedType = it
    }
}
