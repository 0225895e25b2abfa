/*
 * Puts the calling service in the foreground with a minimal, silent, secret, ongoing notification
 * under id 233, and posts it again when it is no longer active. On Android O and later it first
 * creates a minimum-importance channel without badge, lights or vibration. Tapping the
 * notification opens the advanced settings screen. ensureForegroundNotification scans the active
 * notifications for id 233 and calls showForegroundNotification only when none matches.
 */
package app.widget11

import app.util.BundleUtils
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.box.picai.R
import io.belvinor.android.box.ui.AdvanceSettingActivity

object ForegroundNotificationHelper {

    var foregroundStarted = false

    fun showForegroundNotification(service: Service) {
        // Channels exist only from API 26; on older versions the builder's minimum priority is
        // used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "foreground-notification",
                service.getString(R.string.text_notification_name),
                NotificationManager.IMPORTANCE_MIN
            ).apply {
                setShowBadge(false)
                enableLights(false)
                enableVibration(false)
                lockscreenVisibility = Notification.VISIBILITY_SECRET
            }
            ContextCompat.getSystemService(service, NotificationManager::class.java)
                ?.createNotificationChannel(notificationChannel)
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT refreshes the intent stored under request code 0.
        val pendingIntent = PendingIntent.getActivity(
            service,
            0,
            Intent(service, AdvanceSettingActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(service, "foreground-notification")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentText(service.getString(R.string.text_notification_conent))
            .setContentIntent(pendingIntent)
            .setLocalOnly(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setOngoing(true)
            .setShowWhen(false)
            .build()

        // The same id that ensureForegroundNotification looks for and FishWorkService.onDestroy
        // cancels.
        service.startForeground(233, notification)
    }

    fun ensureForegroundNotification(service: Service) {
        // If the manager or its active list is null, changed stays true and the notification is
        // posted again.
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        var changed = true
        // the foreground notification is missing only if no active notification has its id
        manager?.activeNotifications?.forEach {
            if (it.id == 233) {
                changed = false
            }
        }
        BundleUtils.log { "foregroundIfNeed $changed" }
        if (changed) {
            showForegroundNotification(service)
        }
    }
}
