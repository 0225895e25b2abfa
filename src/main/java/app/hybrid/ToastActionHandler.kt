/*
 * Shows a bridge toast action's message as the host UI's subtitle rather than as a system toast.
 */
package app.hybrid

import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.jkhybrid.HybridToast
import app.json.JsonHelper as JsonUtils

class ToastActionHandler(host: HybridHost) : BridgeHandler(host) {

    override fun handle(action: HybridAction) {
        // runCatching swallows any parse or UI failure. The labeled return exits only the lambda
        // when the payload parses to null.
        runCatching {
            val json = JsonUtils.gson.toJson(action.payload)
            val param =
                JsonUtils.fromJson(json.trim(), HybridToast::class.java) ?: return@runCatching

            host.ui?.apply {
                setSubtitle(param.message)
            }
        }
    }
}
