/*
 * Callback that dismisses the current sheet first, then opens the accessibility dialog through
 * PermissionDialogs, passing on the same confirm and cancel callbacks.
 */
package app.dialog2

import android.content.Context
import app.task.SheetDialog

/**
 * Dismiss dialog then show accessibility settings dialog
 */
class ContextDialogCallbackRunner(
    private val context: Context,
    private val dialog: SheetDialog,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        PermissionDialogs.showAccessibilityDialog(context, onConfirm, onCancel)
    }
}
