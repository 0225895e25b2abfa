/*
 * Keeps a bounded, id-keyed list of recent HTTP captures and posts them as one inbox-style
 * notification that opens DebugQueryActivity with the given QueryFragment class. Each
 * showNotification call creates the channel once, stores the capture through addCapture, rebuilds
 * the whole notification from the stored entries and reposts it under notificationId, replacing
 * the previous one. Both entry points are synchronized, so the array and the counter change under
 * the instance lock.
 */
package debug

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.collection.LongSparseArray
import androidx.core.app.NotificationCompat
import com.box.picai.R
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

/**
 * Generate notification with http transactions.
 */
class HttpNotifier internal constructor(private val context: Context, private val queryClass: Class<out QueryFragment>) {
    private var notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var unreadCount = 0
    /**
     * Read at the first showNotification to create the channel, and on every call for the channel
     * id and title, so set it before the first notification.
     */
    var channel: Pair<String, String> = "debug" to "调试"
    private var channelCreated = false
    var notificationId = 3366
    private val maxSize = 10 // max line
    private val captures = LongSparseArray<NotificationItem>()
    @Synchronized
    internal fun addCapture(capture: HttpCapture) {
        if (capture.canCountPlus()) {
            unreadCount++
        }

        // Entries are keyed by notificationId, so a capture that reuses an id replaces its earlier
        // line; the array is sorted by key and removeAt(0) drops the smallest id, so with 10
        // stored, an 11th new id leaves the ten largest.
        captures.put(capture.notificationId(), capture)
        if (captures.size() > maxSize) {
            captures.removeAt(0)
        }
    }
    @Synchronized
    fun showNotification(transaction: HttpCapture) {
        if (!channelCreated) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val (channelId, channelName) = channel
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
            channelCreated = true
        }
        addCapture(transaction)
        val intent: Intent = Intent(context, DebugQueryActivity::class.java)
            .putExtra("frg", queryClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val styleBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, channel.first)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT xor PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setLocalOnly(true)
            .setSmallIcon(R.drawable.debug_ic_notification)
            .setContentTitle(channel.second)
        var shownCount = 0
        val inboxStyle = NotificationCompat.InboxStyle()
        // Walks from the largest id down, so the highest-id capture becomes both the collapsed
        // text and the top inbox line.
        for (i in captures.size() - 1 downTo 0) {
            if (shownCount >= maxSize) {
                break /* for */
            }
            if (shownCount == 0) {
                // set as content text, which is visible without expanding the notification
                styleBuilder.setContentText(captures.valueAt(i).notificationStr())
            }
            inboxStyle.addLine(captures.valueAt(i).notificationStr())
            shownCount++
        }
        styleBuilder.setAutoCancel(true)
        styleBuilder.setStyle(inboxStyle)
        // API 24 and later shows the unread count as sub text; older versions pass it as the
        // notification number.
        if (Build.VERSION.SDK_INT >= 24) {
            styleBuilder.setSubText(unreadCount.toString())
        } else {
            styleBuilder.setNumber(unreadCount)
        }

        notificationManager.notify(notificationId, styleBuilder.build())
    }
}
