package app.dialog2

import app.task.SheetDialog

/**
 * Dismiss the dialog, then run onConfirm
 */
class DismissAndRunWithDelegate(
    private val dialog: SheetDialog,
    private val onConfirm: () -> Unit
) : () -> Unit {
    /**
     * Dismiss runs before onConfirm; if dismiss throws, onConfirm is skipped.
     */
    override fun invoke() {
        dialog.dismiss()
        onConfirm()
    }
}
