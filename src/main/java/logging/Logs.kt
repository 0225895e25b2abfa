package logging

import android.util.Log
import app.log.LoggerHub

/** A line for the app log under [tag]. */
fun logMessage(tag: LogTag, message: String) {
    LoggerHub.log(Log.INFO, tag.name, { message }, null)
}

/** An error line for the app log. */
fun logE(message: () -> String) {
    LoggerHub.log(Log.ERROR, LogTag.DEFAULT.name, message, null)
}

/** A debug line written to logcat directly, so it appears even when no app-log sink is attached. */
fun logDAlways(message: () -> String) {
    Log.d(LogTag.DEFAULT.name, message())
}
