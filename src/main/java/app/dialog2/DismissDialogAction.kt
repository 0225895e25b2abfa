package app.dialog2

import app.task.SheetDialog

/**
 * Just dismiss the dialog
 */
class DismissDialogAction(private val dialog: SheetDialog) : () -> Unit {
    /**
     * Runs no callback; closing the sheet is the whole action.
     */
    override fun invoke() = dialog.dismiss()
}
