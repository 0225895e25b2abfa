package io.belvinor.android.webview

/**
 * The open bridge's enable check: like IfWebUrlFilter, it reads the builder's current urlFilter
 * on each call.
 */
class IfWebMethodDispatcher(val builder: IfWeb.Builder) : (String) -> Boolean {

    override fun invoke(url: String) = builder.urlFilter(url)
}
