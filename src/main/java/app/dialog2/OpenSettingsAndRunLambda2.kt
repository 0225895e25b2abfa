package app.dialog2

import android.content.Context
import app.task.SheetDialog

/**
 * Dismisses the current dialog and shows the background dialog.
 */
class OpenSettingsAndRunLambda2(
    val context: Context,
    val dialog: SheetDialog,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Same flow as OpenSettingsAndRunLambda, minus the battery optimization request.
        dialog.dismiss()
        context.showBackgroundDialog(onConfirm, onCancel)
    }
}
