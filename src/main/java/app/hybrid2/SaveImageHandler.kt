/*
 * Saves an image the page points at, after the permission flow in PermissionDialogs. A URL
 * matching the data-URL pattern has the matched part stripped and is passed with true. Anything
 * else, including a missing url read as empty, goes through unchanged with false.
 */
package app.hybrid2

import app.dialog2.PermissionDialogs
import app.widget10.JsonUtils
import app.widget10.UrlPatterns
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridSaveImageParams
import io.belvinor.android.webview.hybrid.method.HybridAction

class SaveImageHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val params = JsonUtils.fromJson(HybridSaveImageParams::class.java, action.payload)
        val url = params?.url ?: ""
        val pattern = UrlPatterns.IS_DATA_URL_PATTERN
        if (pattern.matcher(url).find()) {
            // 去掉匹配到的部分后保存
            val realUrl = pattern.matcher(url).replaceAll("")
            PermissionDialogs.requestPermissionThen(host.context, realUrl, true)
        } else {
            PermissionDialogs.requestPermissionThen(host.context, url, false)
        }
    }
}
