package app.log

import android.util.Log

/** Debug lines for the app log ([LoggerHub]) under the default tag. */
object LogTools {
    @JvmStatic
    fun d(message: () -> String) {
        LoggerHub.log(Log.DEBUG, "DEFAULT", message, null)
    }
}

/** Info lines for the app log ([LoggerHub]) under the default tag. */
object Logger {
    @JvmStatic
    fun log(message: () -> String) {
        LoggerHub.log(Log.INFO, "DEFAULT", message, null)
    }
}

/** A debug line for the app log, tagged with the calling object's class name. */
fun Any.logTag(message: () -> String) {
    LoggerHub.log(Log.DEBUG, javaClass.simpleName, message, null)
}

/**
 * Asks the log uploader to send the stored log lines now. Nothing happens until the start-up
 * chain has attached an uploader (it does so only where log upload is set up).
 */
class LogReporter {
    var uploader: app.log.upload.LogUploader? = null

    fun report() {
        uploader?.upload()
    }

    companion object {
        @JvmStatic
        val instance: LogReporter = LogReporter()
    }
}
