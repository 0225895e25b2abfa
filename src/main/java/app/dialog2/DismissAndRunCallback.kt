package app.dialog2

import app.task.SheetDialog

/**
 * Dismiss the dialog, then run onConfirm
 */
class DismissAndRunCallback(
    private val dialog: SheetDialog,
    private val onConfirm: () -> Unit
) : () -> Unit {
    /**
     * Dismiss runs before onConfirm, so if dismiss throws, onConfirm never runs.
     */
    override fun invoke() {
        dialog.dismiss()
        onConfirm()
    }
}
