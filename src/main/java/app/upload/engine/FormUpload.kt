/*
 * Builds and sends one multipart form post to the configured upload URL and turns the host's reply
 * into a single done callback. upload assembles the token, the optional key and a file part whose
 * body is a ProgressBody. ProgressBody streams the input from the open function in reads of up to
 * 8192 bytes, checking the cancel checker before each read and reporting the fraction written
 * after it. A cancel throws an IOException from inside the write, and upload's catch tells it
 * apart from other I/O failures by asking the checker again.
 */
package app.upload.engine

import app.upload.error.UploadError
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.source
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * The form upload both tasks use: token, optional key and the file part posted to the upload
 * URL; the body reports progress and stops when cancelled.
 */
internal object FormUpload {

    private val client by lazy { app.network.ApiBase.client() }

    private val octetStream: MediaType? = "application/octet-stream".toMediaTypeOrNull()

    private class ProgressBody(
        private val length: Long,
        private val open: () -> InputStream,
        private val progress: UploadProgress
    ) : RequestBody() {
        override fun contentType(): MediaType? = octetStream

        override fun contentLength(): Long = length

        override fun writeTo(sink: BufferedSink) {
            // open is called on each write of the body, so it must hand out a fresh stream every
            // time; fileStream does.
            open().source().use { source ->
                val buffer = Buffer()
                var written = 0L
                while (true) {
                    if (progress.cancelChecker.isCancelled()) {
                        throw IOException("upload cancelled")
                    }
                    val read = source.read(buffer, 8192)
                    if (read == -1L) break
                    sink.write(buffer, read)
                    written += read
                    // An unknown or zero length reports no progress, which keeps the division
                    // defined; for example, 4096 of 16384 bytes reports 0.25.
                    if (length > 0) {
                        progress.listener.onProgress(written.toDouble() / length)
                    }
                }
            }
        }
    }

    fun upload(
        config: UploadConfig,
        token: UploadToken,
        key: String?,
        fileName: String,
        length: Long,
        open: () -> InputStream,
        progress: UploadProgress,
        done: (UploadError?, JSONObject?) -> Unit
    ) {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", token.token)
        if (key != null) {
            form.addFormDataPart("key", key)
        }
        form.addFormDataPart("file", fileName, ProgressBody(length, open, progress))
        val request = Request.Builder().url(config.uploadUrl).post(form.build()).build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                val json = try {
                    JSONObject(text)
                } catch (e: JSONException) {
                    null
                }
                // A 2xx reply whose body is not JSON still counts as a failure, with the raw text
                // as its message.
                if (response.isSuccessful && json != null) {
                    done(null, json)
                } else {
                    // Failures carry the HTTP status as their code, and the host's error field is
                    // preferred over the raw body as the message.
                    done(UploadError.create(response.code, json?.optString("error") ?: text), json)
                }
            }
        } catch (e: IOException) {
            // A cancel reaches this catch as the IOException thrown in writeTo, so the checker is
            // asked again to report -2 rather than -1.
            if (progress.cancelChecker.isCancelled()) {
                done(UploadError.create(-2, "cancelled by user"), null)
            } else {
                done(UploadError.create(-1, e.toString()), null)
            }
        }
    }

    fun fileStream(file: File): () -> InputStream = { file.inputStream() }
}
