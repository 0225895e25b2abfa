package app.util

import android.util.Log
import app.log.LoggerHub
import logging.LogTag

/** An info line for the app log ([LoggerHub]); the message is built only if a sink writes it. */
fun log(message: () -> String) {
    LoggerHub.log(Log.INFO, LogTag.DEFAULT.name, message, null)
}

/** A debug line for the app log ([LoggerHub]). */
fun logD(message: () -> String) {
    LoggerHub.log(Log.DEBUG, LogTag.DEFAULT.name, message, null)
}

/** The same lines as [log] / [logD], for callers that write `LogUtils.info { }` and so on. */
object LogUtils {
    @JvmStatic
    fun d(message: () -> String) = logD(message)

    @JvmStatic
    fun debug(message: () -> String) = logD(message)

    @JvmStatic
    fun info(message: () -> String) = log(message)

    @JvmStatic
    fun log(message: () -> String) = app.util.log(message)
}
