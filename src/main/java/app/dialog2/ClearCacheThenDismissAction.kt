/*
 * Requests battery optimization through AppHelper, dismisses the current dialog, and then calls
 * showBackgroundDialog on the context with the success and cancel callbacks.
 */
package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.widget10.AppHelper

internal class ClearCacheThenDismissAction(
    private val context: Context,
    private val dialog: SheetDialog,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AppHelper.requestBatteryOptimization(context)
        dialog.dismiss()
        context.showBackgroundDialog(onSuccess, onCancel)
    }
}
