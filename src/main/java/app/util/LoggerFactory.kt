/*
 * Builds LogSink objects bound to one channel and tag, each forwarding its lines to LoggerHub.
 */
package app.util

import app.log.LogChannel
import app.log.LogSink
import app.log.LoggerHub

/** Makes loggers that write to a channel under a fixed tag. */
object LoggerFactory {
    fun create(channel: LogChannel, tag: String): LogSink = TaggedLogger(channel, tag)

    private class TaggedLogger(private val channel: LogChannel, private val tag: String) : LogSink() {
        override fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?) {
            when (channel) {
                // The tag fixed at creation (this.tag) replaces the tag passed to each call.
                LogChannel.DEFAULT -> LoggerHub.log(level, this.tag, message, exception)
            }
        }
    }
}
