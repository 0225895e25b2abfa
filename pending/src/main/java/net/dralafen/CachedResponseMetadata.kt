/*
 * Holds a response's send and receive times, whether it had a handshake, and its headers. It is
 * built either from a live OkHttp Response or by reading back the line-based record that writeTo
 * produces. The reading constructor must consume fields in exactly the order writeTo emits them:
 * two timestamps, the handshake flag, the header count, then one line per header.
 */
package net.dralafen

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import wh.a0_2
import wh.b0_2

/**
 * The serialized metadata looks like this:
 *
 * ```
 * <response-sent-request-at-millis>
 * <response-received-response-at-millis>
 * <response-has-handshake>
 * <response-response-headers-count>
 * <response-header0> ': ' <response-header0-value>
 * ...
 * <response-headerN> ': ' <response-headerN-value>
 * ```
 */
class CachedResponseMetadata {
  val sentRequestMillis: Long
  val receivedResponseMillis: Long
  val hasHandshake: Boolean
  val headers: Headers
  /**
   * Parsed from the headers only on first access, so instances that never consult caching rules
   * skip the parse.
   */
  val cacheControl: Lazy<CacheControl> = lazy { CacheControl.parse(headers) }
  val contentType: Lazy<MediaType?> = lazy {
    headers["Content-Type"]?.toMediaTypeOrNull()
  }

  constructor(`in`: b0_2) {
    sentRequestMillis = `in`.D().toLong()
    receivedResponseMillis = `in`.D().toLong()
    // writeTo stores the flag as 1 or 0, and any positive value reads back as true.
    hasHandshake = `in`.D().toInt() > 0
    val responseHeaderCount = `in`.D().toInt()
    val responseHeadersBuilder = Headers.Builder()
    for (i in 0 until responseHeaderCount) {
      // Headers.Builder splits each line at its colon into name and value, matching the "name:
      // value" form that writeTo writes.
      responseHeadersBuilder.add(`in`.D())
    }
    headers = responseHeadersBuilder.build()
  }

  constructor(response: Response) {
    sentRequestMillis = response.sentRequestAtMillis
    receivedResponseMillis = response.receivedResponseAtMillis
    hasHandshake = response.handshake != null
    headers = response.headers
  }

  fun writeTo(out: a0_2) {
    out.Q(sentRequestMillis)
    out.writeByte('\n'.code)
    out.Q(receivedResponseMillis)
    out.writeByte('\n'.code)
    out.Q(if (hasHandshake) 1 else 0)
    out.writeByte('\n'.code)
    out.Q(headers.size.toLong())
    out.writeByte('\n'.code)
    for (i in 0 until headers.size) {
      out.u(headers.name(i))
      out.u(": ")
      out.u(headers.value(i))
      out.writeByte('\n'.code)
    }
  }
}
