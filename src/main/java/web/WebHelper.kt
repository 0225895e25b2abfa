package web

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Prepares a WebView for IfWeb: the pages and the JS bridge need JavaScript and DOM storage.
 */
open class WebHelper {

    @SuppressLint("SetJavaScriptEnabled")
    open fun attach(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
    }
}
