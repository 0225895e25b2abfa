package app.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.widget10.AppUtils

/**
 * The notification-permission row: opens this app's notification settings. The row is enabled
 * only while notifications are off (AdvancedSettingFragment.onResume).
 */
class PushPermissionClick(private val fragment: AdvancedSettingFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = fragment.rootContext
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
