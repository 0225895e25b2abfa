/*
 * Builds the OkHttp POST for a BodyRequest, with the shared headers, the url and the lock as the
 * request tag.
 */
package request

import app.headers.addHeaders
import app.http2.HttpMethod
import app.network.ClientConfig
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.EMPTY_REQUEST
import request2.BodyRequest

class PostRequest<T> constructor(
    config: ClientConfig,
    url: String,
    clazz: Class<T>
): BodyRequest<T, PostRequest<T>>(config, url, clazz) {
    /**
     * OkHttp's post needs a body, so a null one becomes EMPTY_REQUEST.
     */
    override fun buildRequest(body: RequestBody?): Request =
        Request.Builder()
            .also { it.addHeaders(headers) }
            .post(body ?: EMPTY_REQUEST).url(url).tag(lock).build()

    override fun method(): HttpMethod = HttpMethod.POST
}
