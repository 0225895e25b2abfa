/*
 * WebView bridge named JikeOpenHybrid; it overrides only the bridge name.
 */
package app.hybrid

import android.webkit.WebView
import webbridge.BaseWebViewBridge

class JikeOpenHybridBridge(webView: WebView) : BaseWebViewBridge(webView) {

    override fun getBridgeName(): String {
        return "JikeOpenHybrid"
    }
}
