package app.dialog2

import android.content.Context
import app.task.SheetDialog

/**
 * Dismisses the dialog and shows the autostart dialog with the
 * [confirm] and [cancel] callbacks.
 */
class ConfirmDialogLambda(
    val context: Context,
    val dialog: SheetDialog,
    val confirm: () -> Unit,
    val cancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // This sheet is dismissed before the autostart dialog is shown with the same callbacks.
        dialog.dismiss()
        PermissionDialogs.showAutostartDialog(context, confirm, cancel)
    }
}
