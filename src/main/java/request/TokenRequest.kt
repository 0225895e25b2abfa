/*
 * Sends a PUT to the fixed account-token endpoint; only the config and the result class vary,
 * because the url is set here.
 */
package request

import app.headers.addHeaders
import app.http2.HttpMethod
import app.network.ClientConfig
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.EMPTY_REQUEST
import request2.BodyRequest

class TokenRequest<T> constructor(
    config: ClientConfig,
    clazz: Class<T>
): BodyRequest<T, TokenRequest<T>>(config, "https://api.backend.example/auth/account/token", clazz) {
    /**
     * put needs a body, so null becomes EMPTY_REQUEST; method() reports PUT to match.
     */
    override fun buildRequest(body: RequestBody?): Request =
        Request.Builder()
            .also { it.addHeaders(headers) }
            .put(body ?: EMPTY_REQUEST).url(url).tag(lock).build()

    override fun method(): HttpMethod = HttpMethod.PUT
}
