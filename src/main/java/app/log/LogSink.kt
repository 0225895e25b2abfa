package app.log

import android.util.Log

/**
 * Somewhere log lines go. The message is a function so that it is only built when a sink
 * actually writes it.
 */
abstract class LogSink {

    abstract fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?)

    fun info(message: () -> String) = log(Log.INFO, "", message, null)

    fun error(exception: Throwable?, message: () -> String) = log(Log.ERROR, "", message, exception)

    /** An info line; the same as [info]. */
    fun log(message: () -> String) = info(message)
}
