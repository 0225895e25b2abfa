package app.dialog2

import app.task.SheetDialog

/**
 * Dismisses the provided [dialog] then invokes the given [callback].
 */
class InvokeCallbackLambda(
    val dialog: SheetDialog,
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Dismisses before the callback, the reverse of InvokeCallbackThenDismissLambda.
        dialog.dismiss()
        callback()
    }
}
