/*
 * Turns a BodyRequest into an OkHttp DELETE: headers first, then the body, the url and the lock as
 * tag.
 */
package request

import app.headers.addHeaders
import app.http2.HttpMethod
import app.network.ClientConfig
import okhttp3.Request
import okhttp3.RequestBody
import request2.BodyRequest

class DeleteRequest<T> constructor(
    config: ClientConfig,
    url: String,
    clazz: Class<T>
): BodyRequest<T, DeleteRequest<T>>(config, url, clazz) {
    /**
     * A null body is passed on as is, unlike PostRequest, which substitutes an empty one.
     */
    override fun buildRequest(body: RequestBody?): Request =
        Request.Builder()
            .also { it.addHeaders(headers) }
            .delete(body).url(url).tag(lock).build()

    override fun method(): HttpMethod = HttpMethod.DELETE
}
