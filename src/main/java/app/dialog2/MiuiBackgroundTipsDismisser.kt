package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import app.widget6.WidgetHelper

/**
 * Dismiss dialog, stop showing the MIUI background tips, refresh widgets, start miui service
 */
class MiuiBackgroundTipsDismisser(
    private val context: Context,
    private val dialog: SheetDialog
) : () -> Unit {
    /**
     * The dialog is dismissed first, and the flag is stored before the widget refresh and the
     * service start.
     */
    override fun invoke() {
        dialog.dismiss()
        // Stores false under this key so the MIUI tips are marked as no longer needed.
        SettingsStore.getKv().encode("key_miui_background_tips_dialog_need_show", false)
        BoxWidgetManager.refreshAllWidgets()
        WidgetHelper.startMiuiService(context)
    }
}
