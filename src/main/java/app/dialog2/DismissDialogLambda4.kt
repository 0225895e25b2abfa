package app.dialog2

import app.task.SheetDialog

/**
 * Dismisses the provided [dialog] when invoked.
 */
class DismissDialogLambda4(val dialog: SheetDialog) : () -> Unit {
    override fun invoke() {
        // Holds the dialog strongly for as long as this lambda is kept.
        dialog.dismiss()
    }
}
