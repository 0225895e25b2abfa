/*
 * Closes the held dialog first, then calls showBackgroundPermissionGuideDialog on the context with
 * single = true.
 */
package app.dialog2

import android.content.Context
import app.task.SheetDialog

internal class ShowPermissionDialogAction(
    private val context: Context,
    private val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        context.showBackgroundPermissionGuideDialog(single = true)
    }
}
