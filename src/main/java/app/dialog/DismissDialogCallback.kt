package app.dialog

import app.task.SheetDialog

/**
 * Dismisses the given sheet when invoked.
 */
class DismissDialogCallback(private val dialog: SheetDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
