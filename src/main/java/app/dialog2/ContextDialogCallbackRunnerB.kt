/*
 * Callback that dismisses the current sheet first, then opens the autostart dialog through
 * PermissionDialogs, handing over the same confirm and cancel callbacks.
 */
package app.dialog2

import android.content.Context
import app.task.SheetDialog

/**
 * Dismiss dialog then show autostart dialog (variant B)
 */
class ContextDialogCallbackRunnerB(
    private val context: Context,
    private val dialog: SheetDialog,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        PermissionDialogs.showAutostartDialog(context, onConfirm, onCancel)
    }
}
