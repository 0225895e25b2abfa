package request

import android.net.Uri
import app.headers.addHeaders
import app.http2.HttpMethod
import app.network.ClientConfig
import okhttp3.Request
import okhttp3.RequestBody
import request2.ApiRequest

class GetRequest<T> constructor(
    config: ClientConfig,
    url: String,
    clazz: Class<T>
): ApiRequest<T, GetRequest<T>>(config, url, clazz) {
    override fun buildRequest(body: RequestBody?): Request {
        val params = params.map
        // Rewrites url with each param appended as a query parameter, e.g. a=1 and b=2 give
        // ?a=1&b=2.
        this.url = Uri.parse(url).buildUpon().apply {
            // Null values are dropped rather than sent as the text "null".
            params.entries.filter { it.value != null }.forEach {
                appendQueryParameter(it.key, it.value.toString())
            }
        }.build().toString()
        return Request.Builder()
            .also { it.addHeaders(headers) }.get().url(url).tag(lock).build()
    }

    /**
     * GET carries no body: an empty one is handed over, and buildRequest does not send it.
     */
    override fun buildBody(): RequestBody = EMPTY_BODY

    override fun method(): HttpMethod = HttpMethod.GET

    private companion object {
        /** Never sent: buildRequest ignores the body of a GET. */
        val EMPTY_BODY: RequestBody = okhttp3.internal.EMPTY_REQUEST
    }
}
