package app.dialog2

import app.task.SheetDialog

/**
 * Dismisses the provided [dialog] when invoked.
 */
class DismissDialogLambda3(val dialog: SheetDialog) : () -> Unit {
    override fun invoke() {
        // Holds the dialog strongly for the whole lifetime of this lambda.
        dialog.dismiss()
    }
}
