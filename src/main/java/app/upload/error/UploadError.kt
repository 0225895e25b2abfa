package app.upload.error

/**
 * Why an upload did not give a result: a negative code for a local failure (-5 invalid token,
 * -7 unreadable file, ...) or the HTTP status the upload host answered with, and its message.
 */
class UploadError(val code: Int, val message: String) {

    override fun toString(): String = "{code:$code, error:$message}"

    companion object {
        @JvmStatic
        fun create(code: Int, message: String): UploadError = UploadError(code, message)
    }
}
