package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.widget10.AppHelper

/**
 * Opens the autostart settings, dismisses the dialog,
 * and shows the background tips dialog.
 */
class OpenBatteryOptimizationLambda(
    val context: Context,
    val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        // Settings are opened first, then this sheet closes, then the tips dialog is shown.
        AppHelper.openAutoStartSettings(context)
        dialog.dismiss()
        PermissionDialogs.showMiuiBackgroundTipsDialog(context)
    }
}
