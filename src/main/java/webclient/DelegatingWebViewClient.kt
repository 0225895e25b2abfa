/*
 * Passes each overridden WebViewClient callback, with its arguments unchanged, to whatever client
 * delegate holds at that moment, and returns the delegate's answer where the callback has one. The
 * field is read on every call, so assigning a new delegate redirects all later callbacks without
 * attaching this client to the WebView again. Callbacks not overridden here keep WebViewClient's
 * own behaviour and never reach the delegate.
 */
package webclient

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import web.client.BaseWebViewClient

/**
 * Forwards the page callbacks to delegate, which can be replaced at runtime (like
 * DelegatingWebChromeClient).
 */
class DelegatingWebViewClient(delegate: BaseWebViewClient) : WebViewClient() {

    /**
     * Typed as plain WebViewClient, so any client can be assigned later, not only a
     * BaseWebViewClient.
     */
    var delegate: WebViewClient = delegate

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        @Suppress("DEPRECATION")
        return delegate.shouldOverrideUrlLoading(view, url)
    }

    /**
     * A delegate without its own request form falls back, through WebViewClient's default, to its
     * URL form.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return delegate.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        delegate.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        delegate.onPageFinished(view, url)
    }

    override fun onLoadResource(view: WebView, url: String?) {
        delegate.onLoadResource(view, url)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        delegate.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        delegate.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        delegate.onReceivedSslError(view, handler, error)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        delegate.doUpdateVisitedHistory(view, url, isReload)
    }
}
