package app.handler

import app.statuscodes.UriRequest

/**
 * One step of URI routing. dispatch runs the step; the handler tells the callback when it is
 * done so the chain can go on.
 */
internal abstract class Handler {

    abstract fun handle(request: UriRequest, callback: Callback)

    fun dispatch(request: UriRequest, callback: Callback) {
        handle(request, callback)
    }
}
