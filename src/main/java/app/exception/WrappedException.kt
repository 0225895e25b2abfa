package app.exception

/**
 * Wraps a throwable that is not an [app.error.AppException] before it is handed to an error
 * callback (app.album.CallbackConsumer), keeping it as the cause and its message.
 */
class WrappedException(cause: Throwable) : Exception(cause.message, cause)
