package app.upload.engine

import app.upload.error.UploadError
import org.json.JSONObject

/** Receives the end of one upload: the host's JSON reply, or the error with whatever reply there was. */
interface UploadCallback {
    fun onResult(error: UploadError?, result: JSONObject?)
}
