/*
 * Opens a route requested by the page, then closes the hosting screen unless it is the home
 * activity.
 */
package app.hybrid2

import app.widget10.AppHelper
import app.widget10.JsonUtils
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.main.HomeActivity
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadGenshinRoute
import io.belvinor.android.webview.hybrid.method.HybridAction

class OpenRouteHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        // A payload that fails to parse or has no url skips the navigation, but the close step
        // below still runs.
        val payload = JsonUtils.fromJson(HybridPayloadGenshinRoute::class.java, action.payload)
        if (payload != null) {
            val url = payload.url
            if (url != null) {
                AppHelper.openWebPage(host.context, url, false, true, payload.script)
            }
        }
        val context = host.context
        if (context !is HomeActivity) {
            // 只有在非主页面的情况下才关闭页面
            (host.context as FragHubActivity).finish()
        }
    }
}
