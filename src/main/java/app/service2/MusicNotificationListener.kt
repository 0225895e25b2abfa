package app.service2

import android.content.Intent
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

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

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        return
    }

}
