package app.log.upload

import android.app.Application
import android.util.Log
import androidx.room.Room
import app.analytics.AnalyticsPlugin
import app.log.LogReporter
import common.AppLogger
import io.belvinor.android.log.upload.UploadLogDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Keeps app-log lines for upload: they are stored in the upload-log database (through
 * [InsertQueue]) and sent by [LogUploader], which [LogReporter] can trigger. The database is
 * opened in the background; if it cannot be opened, lines are not kept.
 */
class UploadLogTree(
    private val app: Application,
    private val config: UploadLogConfig,
) : AnalyticsPlugin {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var queue: InsertQueue? = null

    /** Lines logged before the database is open. */
    private val early = ConcurrentLinkedQueue<UploadLog>()

    /** Set when the database cannot be opened; lines are then dropped. */
    @Volatile
    private var unavailable = false

    init {
        scope.launch {
            try {
                val dao = Room.databaseBuilder(app, UploadLogDatabase::class.java, "upload_log.db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .logDao()
                val insertQueue = InsertQueue(dao, config, scope)
                // Lines logged meanwhile go to the queue, and early is drained one by one, so none
                // is cleared without being inserted.
                queue = insertQueue
                generateSequence { early.poll() }.forEach(insertQueue::add)
                LogReporter.instance.uploader = LogUploader(app, scope, config, dao)
            } catch (e: Throwable) {
                unavailable = true
                early.clear()
                AppLogger.e(e) { "upload log database unavailable" }
            }
        }
    }

    override fun log(level: Int, tag: String, message: String, error: Throwable?, properties: Map<String, Any?>) {
        if (unavailable) return
        val line = UploadLog(
            ts = System.currentTimeMillis(),
            tag = tag,
            level = levelName(level),
            content = message,
            error = error?.let { Log.getStackTraceString(it) },
            extras = if (properties.isEmpty()) null else JSONObject(properties.mapValues { it.value?.toString() }).toString(),
        )
        val current = queue
        if (current != null) current.add(line) else early.add(line)
    }

    private fun levelName(level: Int): String = when (level) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> level.toString()
    }
}
