package app.widget10

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.session.MediaSessionManager
import android.view.KeyEvent
import app.service2.MusicNotificationListener
import app.util.BundleUtils

/**
 * Each call hands one KeyEvent to the player: the active media session of a music app (one of
 * the listener's packages first), seen through the notification listener's access. Without such
 * a session the key goes out as ACTION_MEDIA_BUTTON under EXTRA_KEY_EVENT to the session's app
 * only, as Android 8+ drops the implicit broadcast.
 */
object MediaButtonSender {
    @JvmStatic
    fun sendMediaButton(context: Context, event: KeyEvent) {
        val musicAppPackages = MusicNotificationListener.musicAppPackages
        // Listing sessions needs notification-listener access; without it there is no controller.
        val sessions = runCatching {
            context.getSystemService(MediaSessionManager::class.java)
                .getActiveSessions(ComponentName(context, MusicNotificationListener::class.java))
        }.getOrNull().orEmpty()
        val controller = sessions.firstOrNull { it.packageName in musicAppPackages } ?: sessions.firstOrNull()
        if (controller != null) {
            BundleUtils.logDebug { "BaseWidgetProvider  controller not null" }
            controller.dispatchMediaButtonEvent(event)
            return
        }
        // An empty package leaves the broadcast untargeted
        val targetPackage = SettingsStore.get("", "key_notification_music_package")
        val intent = Intent().apply {
            putExtra(Intent.EXTRA_KEY_EVENT, event)
            if (targetPackage.isNotEmpty()) {
                setPackage(targetPackage)
            }
            action = Intent.ACTION_MEDIA_BUTTON
        }
        context.sendBroadcast(intent)
    }
}
