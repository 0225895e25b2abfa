package io.belvinor.android.webview

/**
 * Forwards each URL to the builder's urlFilter as it stands at that call.
 */
class IfWebUrlFilter(val builder: IfWeb.Builder) : (String) -> Boolean {

    override fun invoke(url: String) = builder.urlFilter(url)
}
