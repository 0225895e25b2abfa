package app.dialog2

import app.task.SheetDialog

/**
 * Invokes an optional callback, then dismisses the dialog.
 */
class InvokeCallbackThenDismissLambda(
    val dialog: SheetDialog,
    val onConfirm: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // A null onConfirm goes straight to dismissing; otherwise the callback runs first.
        onConfirm?.invoke()
        dialog.dismiss()
    }
}
