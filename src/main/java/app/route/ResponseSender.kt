/*
 * Callback that, on completion, hands the response callback a UriResponse for the request with the
 * fixed value 4; with a null callback nothing happens.
 */
package app.route

import app.handler.Callback
import app.handler.ResponseCallback
import app.statuscodes.UriRequest
import app.statuscodes.UriResponse

internal class ResponseSender(private val callback: ResponseCallback?, private val request: UriRequest): Callback {
    override fun onComplete() {
        callback?.onResponse(UriResponse(request, 4))
    }
}
