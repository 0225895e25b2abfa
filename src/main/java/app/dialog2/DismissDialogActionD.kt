package app.dialog2

import app.task.SheetDialog

/**
 * Just dismiss the dialog (variant D)
 */
class DismissDialogActionD(private val dialog: SheetDialog) : () -> Unit {
    /**
     * Runs no callback; the sheet is only dismissed.
     */
    override fun invoke() = dialog.dismiss()
}
