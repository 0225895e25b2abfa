package common

import app.log.LoggerHub

/** Error lines for the app log. */
object AppLogger {
    @JvmStatic
    fun e(error: Throwable?, message: () -> String) {
        LoggerHub.error(error, message)
    }
}
