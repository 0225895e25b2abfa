package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.widget10.AppHelper

/**
 * open autostart settings, dismiss dialog and show miui background tips dialog
 */
class LocationServiceDismissAndClose(
    private val context: Context,
    private val dialog: SheetDialog
) : () -> Unit {
    /**
     * Takes no callbacks; the MIUI tips dialog follows once settings open and this sheet closes.
     */
    override fun invoke() {
        AppHelper.openAutoStartSettings(context)
        dialog.dismiss()
        PermissionDialogs.showMiuiBackgroundTipsDialog(context)
    }
}
