/*
 * Receives a broadcast carrying a song name, a singer and an optional album cover, decodes the
 * cover into a bitmap and passes all three to a music widget update. A cover starting with
 * "content" is read through the content resolver; any other cover is decoded as a path at scale 1.
 * A decoding failure is reported and leaves the cover null. showMusicWidget skips the update when
 * the widget config asks for a VIP or login page. Otherwise it records the title and runs
 * MusicWidgetUpdater on the main scope.
 */
package app.widget11

import app.util.BundleUtils
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import app.config2.ShortcutCache
import kotlinx.coroutines.MainScope
import app.explore.handler.ExploreWidgetManager
import app.looker.Looker
import report.ExceptionReporter
import app.widget10.BitmapUtils
import kotlinx.coroutines.launch

class MusicNotificationReceiver : BroadcastReceiver() {

    /**
     * Obtained on the first broadcast and kept for later ones on this receiver instance.
     */
    var appWidgetManager: AppWidgetManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context)
        }
        intent.getIntExtra("extra_notification_music_code", -1)
        // Missing name or singer extras become empty strings, so the widget always receives
        // non-null text.
        val name = intent.getStringExtra("extra_notification_music_name") ?: ""
        val singer = intent.getStringExtra("extra_notification_music_singer") ?: ""
        val cover = intent.getStringExtra("extra_notification_music_album_cover")
        BundleUtils.log { "saveImageToGallery receiver $cover" }
        // A null or empty cover string yields a null bitmap, so the widget is updated without a
        // cover.
        val getOrNull: Bitmap? = if (cover.isNullOrEmpty()) {
            null
        } else {
            val runCatching = runCatching {
                if (cover.startsWith("content")) {
                    context.contentResolver.openInputStream(Uri.parse(cover))?.use { BitmapFactory.decodeStream(it) }
                } else {
                    BitmapUtils.decodeScaledBitmap(cover, 1f)
                }
            }
            val exception = runCatching.exceptionOrNull()
            if (exception != null) {
                val reporter = ExceptionReporter(exception)
                // report only when Looker is installed and reporting isn't suppressed
                if (Looker.installed) {
                    if (!Looker.disabled) {
                        reporter.invoke()
                    }
                } else {
                    Log.e("Looker", "logException" + "Looker Not Installed!! when ")
                }
                exception.printStackTrace()
            }
            // A null result covers both a failed decode and a stream that could not be opened.
            runCatching.getOrNull()
        }
        // Any exception from the widget update is swallowed, so onReceive always returns normally.
        kotlin.runCatching {
            showMusicWidget(context, name, singer, getOrNull)
        }
    }

    fun showMusicWidget(context: Context, songName: String, singer: String, cover: Bitmap?) {
        val data = ExploreWidgetManager.getInstance().findWidgetData("film-music", "medium")
        val configuration = data?.config
        // Missing widget data or config counts as false for both checks, so the update goes ahead.
        val check = configuration?.needShowVipPage(null) ?: false
        val needShowLoginPage = configuration?.needShowLoginPage() ?: false
        if (check || needShowLoginPage) {
            return
        } else {
            ShortcutCache.nowPlayingTitle = songName
            val updater = MusicWidgetUpdater(this, context, cover, songName, singer)
            // The update runs asynchronously on the main dispatcher; onReceive does not wait for
            // it to finish.
            MainScope().launch { updater.update() }
        }
    }

    companion object {
        const val NO_MUSIC_CODE = 0
    }
}
