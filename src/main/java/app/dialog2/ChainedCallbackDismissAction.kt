/*
 * Runs the callback, then dismisses the dialog; if the callback throws, dismiss is skipped.
 */
package app.dialog2

import app.task.SheetDialog

internal class ChainedCallbackDismissAction(
    private val dialog: SheetDialog,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
        dialog.dismiss()
    }
}
