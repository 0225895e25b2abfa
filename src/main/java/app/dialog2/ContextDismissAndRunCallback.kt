package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.widget10.AppHelper

/**
 * Open autostart settings, dismiss the dialog, then show the accessibility dialog
 */
class ContextDismissAndRunCallback(
    private val context: Context,
    private val dialog: SheetDialog,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : () -> Unit {
    /**
     * Order matters: the settings screen opens first, then this sheet is dismissed, then the
     * accessibility dialog gets the same callbacks.
     */
    override fun invoke() {
        AppHelper.openAutoStartSettings(context)
        dialog.dismiss()
        PermissionDialogs.showAccessibilityDialog(context, onConfirm, onCancel)
    }
}
