package app.task

/** Log message for a long-pressed web image: yields the image URL when the log is written. */
class ImageUrlEvent(val url: String) : () -> Any? {
    override fun invoke(): Any? = url
}
