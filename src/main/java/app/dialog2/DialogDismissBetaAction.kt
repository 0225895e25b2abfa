/*
 * Holds a sheet dialog and calls dismiss on it when invoked.
 */
package app.dialog2

import app.task.SheetDialog

internal class DialogDismissBetaAction(
    private val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
