/*
 * Parses a bridge action's payload into WebUiParam and applies it as styling to the host's web UI.
 */
package app.hybrid

import app.webui.WebUiStyle
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.webview.hybrid.method.HybridAction
import io.belvinor.android.webview.hybrid.scheme.ui.WebUiParam
import app.json.JsonHelper as JsonUtils

/**
 * Manipulates the WebUI.
 */
class WebUiActionHandler(host: HybridHost) : BridgeHandler(host) {

    override fun handle(action: HybridAction) {
        // Serialization and parse failures become null and, like a null parse or a missing ui, end
        // the call without styling.
        val param = runCatching {
            val json = JsonUtils.gson.toJson(action.payload)
            JsonUtils.fromJson(json.trim(), WebUiParam::class.java)
        }.getOrNull() ?: return

        val ui = host.ui ?: return
        WebUiStyle.StyleApplier.apply(ui, param)
    }
}
