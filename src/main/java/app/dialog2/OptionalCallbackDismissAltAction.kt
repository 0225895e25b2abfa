/*
 * Invokes the callback when it is non-null, then dismisses the dialog; a null callback goes
 * straight to dismiss.
 */
package app.dialog2

import app.task.SheetDialog

internal class OptionalCallbackDismissAltAction(
    private val dialog: SheetDialog,
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
        dialog.dismiss()
    }
}
