package web.client

import android.webkit.WebViewClient

/**
 * Base of the app's WebViewClients; IfWeb wraps one in a DelegatingWebViewClient. It keeps
 * WebViewClient's defaults (the request form of shouldOverrideUrlLoading ends in the URL form).
 */
open class BaseWebViewClient : WebViewClient()
