/*
 * Uses the gender selector view as sheet content and explicitly sets the sheet to cancelable.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.dialog.GenderSelectorDialogView

internal class GenderSelectorDialogSetup(
    private val view: GenderSelectorDialogView
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
        p.cancelable = true
    }
}
