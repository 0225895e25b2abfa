/*
 * Places the VelroZa permission tips view in the sheet params as content and touches no other
 * parameter.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.photo.domain.VelroZaPermissionTipsDialogView

internal class VelroZaPermissionTipsSetup(
    private val view: VelroZaPermissionTipsDialogView
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
    }
}
