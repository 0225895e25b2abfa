/*
 * Subclasses supply the HTTP method, the OkHttp Request built from an optional body, and the body.
 */
package request2

import io.reactivex.functions.Cancellable
import app.http2.HttpMethod
import okhttp3.Request
import okhttp3.RequestBody

interface RequestSpec<T, R> : Cancellable {

    fun method(): HttpMethod

    fun buildRequest(body: RequestBody?): Request

    fun buildBody(): RequestBody
}
