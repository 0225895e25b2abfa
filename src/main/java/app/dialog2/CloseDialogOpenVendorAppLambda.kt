/*
 * Closes the sheet, then opens the app-details screen for a package chosen by which ROM the device
 * runs.
 */
package app.dialog2

import android.content.Context
import app.device2.RomDetector
import app.task.SheetDialog
import app.widget10.AppHelper

/**
 * Dismisses the dialog and opens vendor-specific app settings.
 */
class CloseDialogOpenVendorAppLambda(
    val context: Context,
    val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // The checks run in order, and only the first match opens anything. On any other ROM the
        // dialog is still dismissed, but nothing opens.
        when {
            RomDetector.isVivo() -> {
                AppHelper.openAppDetails(context, "com.android.vivo.tws.vivotws")
            }
            RomDetector.isXiaomi() -> {
                AppHelper.openAppDetails(context, "com.xiaomi.bluetooth")
            }
            RomDetector.isOppo() -> {
                AppHelper.openAppDetails(context, "com.oplus.melody")
            }
        }
    }
}
