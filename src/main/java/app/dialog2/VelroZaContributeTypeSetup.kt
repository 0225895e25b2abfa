/*
 * Sets the VelroZa contribute type select view as sheet content and leaves cancelable and the
 * other params as they are.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.photo.domain.VelroZaContributeTypeSelectDialogView

internal class VelroZaContributeTypeSetup(
    private val view: VelroZaContributeTypeSelectDialogView
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
    }
}
