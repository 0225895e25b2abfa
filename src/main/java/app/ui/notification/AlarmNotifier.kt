/*
 * Posts one high-priority notification whose tap opens ShortcutHistoryPriceActivity with a set of
 * web-page extras. On API 26 and above the channel is registered first, so it exists before the
 * builder posts to it by the same id. The notification id is fixed at 0, so each call replaces the
 * notification already shown rather than stacking another. A creation event carrying the title is
 * tracked just before posting.
 */
package app.ui.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics.Tracker
import app.analytics.events.ContentLabelEvent
import com.box.picai.R
import io.belvinor.android.box.ui.ShortcutHistoryPriceActivity

object AlarmNotifier {

    fun createAlarmNotification(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val channel = NotificationChannel(
                "alarm-notification",
                context.getString(R.string.text_notification_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = ContextCompat.getSystemService(
                context,
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(channel)
        }
        // The title resolved here is reused as the content title, the click-tracking extra and the
        // tracked event label, so all three carry the same string.
        val title = context.getString(R.string.alarm_notification_title)
        val resultIntent = Intent(context, ShortcutHistoryPriceActivity::class.java)
        resultIntent.putExtras(
            bundleOf(
                Pair("url", "https://prices.example/priceHistory"),
                Pair("web_share", false),
                Pair("web_tool_bar", true),
                Pair("web_hybrid", true),
                Pair("track_noti_click", true),
                Pair("track_noti_click_title", title)
            )
        )
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call keeps the existing
        // PendingIntent for this activity but swaps in the new extras. FLAG_IMMUTABLE stops the
        // sender from filling in more later.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            0,
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val content = context.getString(R.string.alarm_notification_content)
        // This channel id must match the one registered above, or the notification is not shown on
        // API 26 and above. Below API 26 the builder ignores the id.
        val builder = NotificationCompat.Builder(context, "alarm-notification")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(resultPendingIntent)
            .setLocalOnly(true).setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(false)
            .setShowWhen(false)
        val notification = builder.build()
        // Tracking runs before notify, so the event is recorded even if posting then shows
        // nothing.
        Tracker.trackEvent("noti_create", ContentLabelEvent(title))
        NotificationManagerCompat.from(context).notify(0, notification)
    }
}
