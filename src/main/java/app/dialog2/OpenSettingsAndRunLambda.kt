package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.widget10.AppHelper

/**
 * Requests the battery optimization setting, dismisses the current dialog,
 * and shows the background dialog.
 */
class OpenSettingsAndRunLambda(
    val context: Context,
    val dialog: SheetDialog,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Battery optimization is requested before dismissing; both callbacks pass on unchanged.
        AppHelper.requestBatteryOptimization(context)
        dialog.dismiss()
        context.showBackgroundDialog(onConfirm, onCancel)
    }
}
