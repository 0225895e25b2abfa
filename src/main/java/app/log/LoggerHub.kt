package app.log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's log: every line is handed to each sink in [sinks]. No sink is attached by default;
 * the application attaches them at start (in debug builds), so release builds write nothing.
 */
object LoggerHub : LogSink() {

    val sinks: MutableList<LogSink> = CopyOnWriteArrayList()

    override fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?) {
        for (sink in sinks) {
            sink.log(level, tag, message, exception)
        }
    }
}
