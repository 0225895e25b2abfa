package app.handler

import app.statuscodes.UriResponse

/** Receives the outcome of routing a URI. */
internal interface ResponseCallback {
    fun onResponse(response: UriResponse)
}
