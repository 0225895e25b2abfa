package app.upload.engine

import app.upload.error.UploadError
import org.json.JSONObject

/** Ends an in-memory upload: hands the reply or the error to the callback. */
class ByteResultHandler(
    val client: UploadClient,
    val token: String,
    val callback: UploadCallback
) {
    fun onComplete(error: UploadError?, result: JSONObject?) {
        if (error != null) {
            UploadClient.fail(token, null, error, result, null, callback)
        } else {
            callback.onResult(null, result)
        }
    }
}

/** Ends a file upload: hands the reply or the error to the callback. */
class FileResultHandler(
    val client: UploadClient,
    val token: String,
    val callback: UploadCallback
) {
    fun onComplete(error: UploadError?, result: JSONObject?) {
        if (error != null) {
            UploadClient.fail(token, null, error, result, null, callback)
        } else {
            callback.onResult(null, result)
        }
    }
}
