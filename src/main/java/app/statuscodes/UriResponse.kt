package app.statuscodes

import router.UriHandler

internal class UriResponse(
    val request: UriRequest? = null,
    val result: Int,
    val handler: UriHandler? = null
) {

    /**
     * Shows the result by its status name instead of the raw number.
     */
    override fun toString(): String {
        return "UriResponse(" +
                "request=$request, result=${StatusNames.statusName(result)}, handler=$handler)"
    }
}
