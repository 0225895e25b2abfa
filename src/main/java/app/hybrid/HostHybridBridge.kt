package app.hybrid

import android.webkit.WebView
import app.webui.WebUiHost
import webbridge.BaseWebViewBridge

/**
 * The "JikeHybrid" bridge as WebFragment builds it: like JikeHybridBridge, with the page's UI host
 * (which IfWeb's builder may leave null).
 */
class HostHybridBridge(
    webView: WebView, webHost: WebUiHost?
) : BaseWebViewBridge(webView) {

    override val ui: WebUiHost? = webHost

    override fun getBridgeName(): String {
        return "JikeHybrid"
    }
}
