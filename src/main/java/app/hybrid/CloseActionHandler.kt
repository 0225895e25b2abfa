/*
 * Bridge handler that reloads the current page through the host UI, doing nothing when there is no
 * UI.
 */
package app.hybrid

import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.webview.hybrid.method.HybridAction

class CloseActionHandler(host: HybridHost) : BridgeHandler(host) {

    override fun handle(action: HybridAction) {
        host.ui?.reloadPage()
    }
}
