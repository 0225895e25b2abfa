/*
 * When invoked, calls dismiss on the sheet dialog passed in.
 */
package app.dialog2

import app.task.SheetDialog

internal class DialogShowAction(
    private val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
