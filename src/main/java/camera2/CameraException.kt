package camera2

/** A camera failure: what went wrong, with the underlying error when there is one. */
class CameraException(message: String, cause: Throwable?) : Exception(message, cause)
