/*
 * Handler that leaves the request alone and completes at once, so a chain moves straight on to its
 * next handler.
 */
package app.route

import app.handler.Callback
import app.handler.Handler
import app.statuscodes.UriRequest

internal class PassThroughHandler : Handler() {
    override fun handle(request: UriRequest, callback: Callback) {
        callback.onComplete()
    }
}
