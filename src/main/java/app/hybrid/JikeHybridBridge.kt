/*
 * WebView bridge named JikeHybrid that carries a WebUiHost as its ui for handlers to drive.
 */
package app.hybrid

import android.webkit.WebView
import app.webui.WebUiHost
import webbridge.BaseWebViewBridge

class JikeHybridBridge(
    webView: WebView, override val ui: WebUiHost
) : BaseWebViewBridge(webView) {

    override fun getBridgeName(): String {
        return "JikeHybrid"
    }
}
