package app.hybrid

import android.webkit.WebView
import webbridge.BaseWebViewBridge

/**
 * The "JikeOpenHybrid" bridge as WebFragment builds it: no UI host.
 */
class OpenHybridBridge(webView: WebView) : BaseWebViewBridge(webView) {

    override fun getBridgeName(): String {
        return "JikeOpenHybrid"
    }
}
