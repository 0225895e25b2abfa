package app.error

/**
 * An app failure with a numeric [code] telling where it happened (for example 6: the download
 * service had no url, 7: the server answered with an error, 8: the request failed, 9: writing the
 * file failed), wrapping the [cause] when there is one.
 */
open class AppException(cause: Throwable?, val code: Int) : Exception(cause?.message, cause) {
    override fun toString(): String = "AppException(code=$code, cause=$cause)"
}
