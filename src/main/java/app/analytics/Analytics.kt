package app.analytics

import app.log.LogSink
import app.log.LoggerHub
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Receives the app log's lines, with the properties set through [Analytics.put]. */
interface AnalyticsPlugin {
    fun log(level: Int, tag: String, message: String, error: Throwable?, properties: Map<String, Any?>)
}

/**
 * Hands every line of the app log ([LoggerHub]) to its [plugins], together with the properties
 * set so far (such as the user).
 */
object Analytics : LogSink() {

    val plugins: MutableList<AnalyticsPlugin> = CopyOnWriteArrayList()

    private val properties = ConcurrentHashMap<String, Any?>()

    init {
        LoggerHub.sinks.add(this)
    }

    /** Sets a property sent with every later line; a null value removes it. */
    fun put(key: String, value: Any?) {
        if (value == null) properties.remove(key) else properties[key] = value
    }

    override fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?) {
        if (plugins.isEmpty()) return
        val text = message()
        val snapshot = HashMap(properties)
        for (plugin in plugins) {
            plugin.log(level, tag, text, exception, snapshot)
        }
    }
}
