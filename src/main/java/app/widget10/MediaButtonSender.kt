package app.widget10

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.service2.MusicNotificationListener
import app.util.BundleUtils

/**
 * Each call sends one broadcast carrying the given KeyEvent under EXTRA_KEY_EVENT, with the action
 * ACTION_MEDIA_BUTTON set before sending.
 */
object MediaButtonSender {
    @JvmStatic
    fun sendMediaButton(context: Context, event: KeyEvent) {
        val musicAppPackages = MusicNotificationListener.musicAppPackages
        // An empty package leaves the broadcast untargeted
        val targetPackage = ""
        val intent = Intent().apply {
            putExtra(Intent.EXTRA_KEY_EVENT, event)
            BundleUtils.logDebug { "BaseWidgetProvider  controller not null" }
            if (targetPackage.isNotEmpty()) {
                setPackage(targetPackage)
            }
            action = Intent.ACTION_MEDIA_BUTTON
        }
        context.sendBroadcast(intent)
    }
}
