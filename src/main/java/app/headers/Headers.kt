package app.headers

import app.http2.QueryParams
import okhttp3.Request

/** Adds each header of [headers] to the request being built. */
fun Request.Builder.addHeaders(headers: QueryParams): Request.Builder {
    headers.params.forEach { (name, value) -> addHeader(name, value) }
    return this
}
