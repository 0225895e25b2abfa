package app.log

/** The app log's channels, as some loggers name them. */
typealias ActivityLog = LogChannel

/** What a logger's lines are about; all of them go to the app log under the logger's tag. */
enum class LogCategory {
    PAYMENT,
}

/** Loggers that write to the app log under a fixed tag. */
object Logs {
    @JvmStatic
    fun create(tag: String): LogSink = app.util.LoggerFactory.create(LogChannel.DEFAULT, tag)
}
