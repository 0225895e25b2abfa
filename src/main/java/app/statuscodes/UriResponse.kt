/*
 * Result of handling a UriRequest: an integer status with an optional request and handler, printed
 * with the status's name instead of its number.
 */
package app.statuscodes

import app.handler.Handler

internal class UriResponse(
    val request: UriRequest? = null,
    val result: Int,
    val handler: Handler? = null
) {

    override fun toString(): String {
        return "UriResponse(" +
                "request=$request, result=${StatusNames.statusName(result)}, handler=$handler)"
    }
}
