/*
 * Takes a required callback, runs it, then dismisses; a callback that throws prevents the dismiss.
 */
package app.dialog2

import app.task.SheetDialog

internal class OptionalCallbackDismissGammaAction(
    private val dialog: SheetDialog,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
        dialog.dismiss()
    }
}
