package app.upload.engine

import app.upload.error.UploadError
import org.json.JSONObject
import java.io.File

/** Holds the upload settings; argument checks and failure reports shared by the upload paths. */
class UploadClient(val config: UploadConfig) {

    companion object {
        /**
         * True when the arguments cannot be uploaded; the callback has then been told why
         * (-4 empty token, -6 missing path).
         */
        @JvmStatic
        fun tryUpload(token: String, path: String, callback: UploadCallback): Boolean {
            if (token.isEmpty()) {
                fail(token, null, UploadError.create(-4, "no token"), null, null, callback)
                return true
            }
            if (path.isEmpty()) {
                fail(token, null, UploadError.create(-6, "no file path"), null, null, callback)
                return true
            }
            return false
        }

        /** As above for the file itself: -6 when it does not exist or is empty. */
        @JvmStatic
        fun tryUpload(token: String, file: File, callback: UploadCallback): Boolean {
            if (!file.exists()) {
                fail(token, null, UploadError.create(-6, "file not exists"), null, null, callback)
                return true
            }
            if (file.length() == 0L) {
                fail(token, null, UploadError.create(-6, "file is empty"), null, null, callback)
                return true
            }
            return false
        }

        /** Reports [error] (and any reply) for the upload of [key] with [token]. */
        @JvmStatic
        fun fail(
            token: String,
            key: String?,
            error: UploadError,
            result: JSONObject?,
            progress: UploadProgress?,
            callback: UploadCallback
        ) {
            callback.onResult(error, result)
        }
    }
}
