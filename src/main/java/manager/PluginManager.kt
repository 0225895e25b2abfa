package manager

import android.content.Context
import android.content.Intent
import androidx.room.Room
import app.http3.HttpCaptureManager
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import watcher.WatcherEnv
import watcher.WatcherPlugin

/**
 * Holds the watcher's HTTP plugin. Attaching it opens the capture database that
 * CaptureInterceptor writes to; start switches capturing on (when enabled) and drops expired
 * captures and opens the float board.
 */
object PluginManager {

    var enabled = false

    private val httpPlugin = object : WatcherPlugin {
        private var attached = false

        override fun attach(context: Context) {
            if (attached) return
            FloatHttpDatabase.instance = Room.databaseBuilder(
                context.applicationContext,
                FloatHttpDatabase::class.java,
                "watcher_http.db"
            ).fallbackToDestructiveMigration().build()
            attached = true
        }
    }

    fun getPlugin(): WatcherPlugin = httpPlugin

    fun start() {
        HttpCaptureManager.enabled = enabled
        if (enabled) {
            HttpCaptureManager.deleteExpired()
            WatcherEnv.ctx.startService(Intent(WatcherEnv.ctx, FloatBoardService::class.java))
        }
    }
}
