/*
 * Records each OkHttp exchange passing through the chain as an HttpCapture row in the capture
 * table. The request is converted and stored first, then its body is captured and the call
 * proceeds. The capture is saved again with its duration and any error, then once more with the
 * response body when it looks like text. The same capture object is inserted at each stage, so a
 * caller sees the exchange while it is still in flight and after it completes.
 */
package app.http3

import android.text.TextUtils
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okio.buffer
import java.io.EOFException
import java.nio.charset.Charset

class CaptureInterceptor : Interceptor {

    companion object {
        val UTF8: Charset = Charsets.UTF_8

        private val Supplier = lazy { CaptureInterceptor() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val capture = HttpCapture().apply {
            convertRequest(request)
        }

        val requestBody = request.body
        val startTime = System.currentTimeMillis()

        // Storing before proceeding lets a request appear even if the call later hangs or throws.
        FloatHttpDatabase.instance.getCaptureTable().insert(capture)

        if (requestBody != null) {
            val buffer: BufferedSource = Buffer()
            val source = if (TextUtils.equals("gzip", request.headers["Content-Encoding"])) {
                GzipSource(buffer).buffer()
            } else {
                buffer
            }
            source.buffer.use { sink ->
                requestBody.writeTo(sink)

                capture.requestBody = sink.clone().readString(UTF8)
            }
        }

        // The inner catch records the exception text only for Exception. The outer catch also
        // covers Errors, storing the duration before rethrowing, so failed calls still get a row
        // with timing.
        val response: Response = try {
            try {
                chain.proceed(request)
            } catch (e: Exception) {
                capture.error = e.toString()
                throw e
            }
        } catch (t: Throwable) {
            capture.duration = System.currentTimeMillis() - startTime
            FloatHttpDatabase.instance.getCaptureTable().insert(capture)
            throw t
        }

        // 记录 response

        capture.duration = System.currentTimeMillis() - startTime
        FloatHttpDatabase.instance.getCaptureTable().insert(capture)

        val responseBody = response.body
        if (responseBody == null) {
            FloatHttpDatabase.instance.getCaptureTable().insert(capture)

            return response
        }

        // For gzip responses, up to 250,000 bytes are peeked so the live body stays unread for the
        // caller.
        val peekSource = if (TextUtils.equals("gzip", response.headers["Content-Encoding"])) {
            response.peekBody(250_000).source()
        } else null

        // A peek under 250,000 bytes is treated as the whole compressed body and decompressed. A
        // larger or non-gzip body is read from the real source instead.
        val source = if (peekSource != null && peekSource.buffer.size < 250_000) {
            GzipSource(peekSource).buffer()
        } else {
            response.body!!.source()
        }

        // Buffers the entire remaining body so the text check and clone below see all of it.
        source.request(Long.MAX_VALUE)
        source.buffer.use { buffer ->
            val charset = responseBody.contentType()
                ?.let { type ->
                    runCatching { type.charset(UTF8) }.getOrNull()
                } ?: UTF8

            // Looks at up to 16 code points of the first 64 bytes to tell text from binary
            val isTextType = try {
                val prefix = Buffer()
                // At most 64 bytes are copied: a 10-byte body copies 10, a 500-byte body copies
                // 64.
                val byteCount = if (buffer.size >= 64) 64L else buffer.size
                buffer.copyTo(prefix, 0, byteCount)
                var plain = true
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        plain = false
                        break
                    }
                }
                plain
            } catch (e: EOFException) { // not text
                false
            }

            // Binary bodies are not stored; the row keeps only what the earlier inserts saved.
            if (isTextType) {
                capture.convertResponse(response)
                capture.responseBody = buffer.clone().readString(charset)

                FloatHttpDatabase.instance.getCaptureTable().insert(capture)

                return response
            } else {
                return response
            }
        }
    }
}
