package app.dialog2

import app.task.SheetDialog

/**
 * Dismisses the provided [dialog] when invoked.
 */
class DismissDialogLambda5(val dialog: SheetDialog) : () -> Unit {
    override fun invoke() {
        // Keeps a strong reference to the dialog until this lambda is released.
        dialog.dismiss()
    }
}
