/*
 * Sets the edit-event-mode view as sheet content and leaves the params' cancelable setting
 * unchanged.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.dialog.EditEventModeDialogView

internal class EditEventModeDialogSetup(
    private val view: EditEventModeDialogView
) : (SheetParams) -> Unit {
    override fun invoke(p: SheetParams) {
        p.contentView = view
    }
}
