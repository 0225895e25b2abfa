package app.dialog2

import app.task.SheetDialog

/**
 * just dismiss the dialog
 */
class DismissDialogOnlyAction(private val dialog: SheetDialog) : () -> Unit {
    /**
     * No callback is run; the sheet is only dismissed.
     */
    override fun invoke() = dialog.dismiss()
}
