/*
 * Reads a URL from a bridge action's payload and shows it as the host UI's title.
 */
package app.hybrid

import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.jkhybrid.HybridOpenWebView
import app.json.JsonHelper as JsonUtils

class OpenUrlActionHandler(host: HybridHost) : BridgeHandler(host) {

    override fun handle(action: HybridAction) {
        // The payload is turned back into JSON so it can be parsed as HybridOpenWebView; a null
        // parse ends the call silently.
        val json = JsonUtils.gson.toJson(action.payload)
        val param = JsonUtils.fromJson(json.trim(), HybridOpenWebView::class.java) ?: return

        host.ui?.setTitle(param.url)
    }
}
