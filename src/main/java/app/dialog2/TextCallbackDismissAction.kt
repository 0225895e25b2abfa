/*
 * Forwards the entered text to the callback when one is present, then dismisses the dialog, even
 * when the callback is null.
 */
package app.dialog2

import app.task.SheetDialog

internal class TextCallbackDismissAction(
    private val callback: ((String) -> Unit)?,
    private val dialog: SheetDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        callback?.invoke(text)
        dialog.dismiss()
    }
}
