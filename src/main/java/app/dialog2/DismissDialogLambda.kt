package app.dialog2

import app.task.SheetDialog

/**
 * Dismisses the provided [dialog] when invoked.
 */
class DismissDialogLambda(val dialog: SheetDialog) : () -> Unit {
    override fun invoke() {
        // Keeps a strong reference to the dialog for as long as this lambda lives.
        dialog.dismiss()
    }
}
