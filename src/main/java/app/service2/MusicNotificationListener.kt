package app.service2

import android.app.Notification
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.core.graphics.drawable.toBitmap
import app.system.ChatAppConfig
import app.widget10.SettingsStore
import java.io.File

/**
 * 音乐通知监听服务
 */
class MusicNotificationListener : NotificationListenerService() {

    companion object {
        // 常见音乐应用包名列表
        @JvmField
        val musicAppPackages = listOf(
            "com.kugou.android",           // 酷狗音乐
            "com.netease.cloudmusic",      // 网易云音乐
            "com.tencent.qqmusic",         // QQ音乐
            "cn.wenyu.bodian",             // 波点音乐
            "com.tencent.blackkey",
            "com.luna.music",
            "cmccwm.mobilemusic",          // 咪咕音乐
            "com.tencent.qqmusiclite",
            "com.kugou.android.lite",
            "com.salt.music",
            "com.spotify.music",           // Spotify
            "com.google.android.apps.youtube.music", // YouTube Music
            "com.apple.android.music",     // Apple Music
            "com.shazam.android",          // Shazam
        )
    }

    /**
     * Super returns the binder the system connects through; returning anything else stops the
     * listener from connecting.
     */
    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Notification manager calls are valid only between this callback and onListenerDisconnected.
     */
    override fun onListenerConnected() {
        super.onListenerConnected()
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
    }

    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * A music app's notification carries the song (title), the singer (text) and the cover (large
     * icon). They are kept for the film-music widget's next render and broadcast to
     * MusicNotificationReceiver, which updates the placed widgets now.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val extras = sbn.notification.extras
        val name = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty()
        if (sbn.packageName !in musicAppPackages) {
            // the island's notification type: chat apps' messages, or every app's with "all" picked;
            // the system's copy is cleared once shown when "hide system notifications" is on
            if ((SettingsStore.get(false, "key_dynamic_island_notification_is_all_open") || sbn.packageName in ChatAppConfig.chatPackages)
                && island("key_dynamic_island_notification_is_open", name)
                && SettingsStore.get(false, "key_dynamic_island_cancel_notification_is_open")) cancelNotification(sbn.key)
            return
        }
        val singer = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty()
        val cover = sbn.notification.getLargeIcon()?.loadDrawable(this)?.toBitmap()?.let { bitmap ->
            File(cacheDir, "notification_music_cover.png").also { file ->
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.absolutePath
        }.orEmpty()
        SettingsStore.put("key_notification_music_name", name)
        SettingsStore.put("key_notification_music_singer", singer)
        SettingsStore.put("key_notification_music_image_path", cover)
        // the player the widget's media keys go to when it has no active session
        SettingsStore.put("key_notification_music_package", sbn.packageName)
        sendBroadcast(
            Intent("io.belvinor.android.box.NOTIFICATION_MUSIC_ACTION").setPackage(packageName)
                .putExtra("extra_notification_music_name", name)
                .putExtra("extra_notification_music_singer", singer)
                .putExtra("extra_notification_music_album_cover", cover)
        )
        island("key_dynamic_island_music_is_open", name)
    }

    /**
     * Asks the island (DynamicIslandService) to show [text] while the island and the type stored
     * under [typeKey] are switched on; tells whether it asked.
     */
    private fun island(typeKey: String, text: String): Boolean {
        if (!SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open") || !SettingsStore.get(true, typeKey)) return false
        sendBroadcast(Intent("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH").setPackage(packageName)
            .putExtra("dynamic_island_text", text))
        return true
    }

}
