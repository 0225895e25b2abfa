package app.logsink

import android.util.Log
import app.log.LogSink

/**
 * The log sink the application attaches in debug builds: each line goes to logcat under its tag
 * (with the exception's stack trace when there is one), and only while [enabled] is true.
 */
class IfNetSink(private val enabled: Boolean) : LogSink() {

    override fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?) {
        if (!enabled) return
        val text = if (exception != null) {
            message() + "\n" + Log.getStackTraceString(exception)
        } else {
            message()
        }
        Log.println(level, tag, text)
    }
}
