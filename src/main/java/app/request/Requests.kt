package app.request

import app.http.ApiClient

object Requests {
    /** A POST to [url] on the default client; the response is read as JSON of any shape. */
    @JvmStatic
    fun newRequest(url: String) = ApiClient.createRequest(Any::class.java, url)
}
