package app.logtag

import app.log.LogSink

/** A sink that writes every line to [sink] under [tag], whatever tag the line came with. */
fun tagged(sink: LogSink, tag: String): LogSink = TaggedSink(sink, tag)

private class TaggedSink(private val sink: LogSink, private val tag: String) : LogSink() {
    override fun log(level: Int, tag: String, message: Function0<String>, exception: Throwable?) {
        sink.log(level, this.tag, message, exception)
    }
}
