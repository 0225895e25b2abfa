/*
 * Returns to the page the headers the app uses for its own API calls. Without forceRefresh, the
 * headers are sent at once. With forceRefresh, when UserManager.isWechatLogin() is true, the
 * session is first checked against the users check endpoint and the headers follow on success.
 * Otherwise the login screen is opened.
 */
package app.hybrid2

import app.http.ApiClient
import app.network2.CommonHeaders
import app.user.UserManager
import app.widget10.AppHelper
import app.widget10.JsonUtils
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.data.Response
import io.belvinor.android.box.util.widget.hybrid.HybridRequestHeadersParams
import io.belvinor.android.webview.hybrid.method.HybridAction

class RequestHeadersHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val request = JsonUtils.fromJson(
            HybridRequestHeadersParams::class.java,
            action.payload
        )
        val forceRefresh = request?.forceRefresh ?: false
        if (forceRefresh) {
            UserManager.getInstance()
            if (UserManager.isWechatLogin()) {
                // A failed check dispatches a failure payload; in the login branch nothing is sent
                // to the page.
                ApiClient.createService("/v1/users/check", Response::class).toObservable()
                    .doOnNext { sendHeaders(action) }
                    .subscribe({ }, { host.dispatch(action.resolveFailurePayload()) })
            } else {
                AppHelper.openLogin(host.context, null)
            }
        } else {
            sendHeaders(action)
        }
    }

    fun sendHeaders(action: HybridAction) {
        val authState = ApiClient.clientConfig.authState
        val key = authState?.accessKey ?: ""
        val value = authState?.let { it.cache[it.accessKey] ?: "" } ?: ""
        // Later putAll calls overwrite equal keys, so common headers win over global headers,
        // which win over the auth entry.
        val map = mutableMapOf(key to value)
        map.putAll(
            ApiClient.clientConfig.globalHeaders.params
        )
        map.putAll(CommonHeaders.commonHeaders)
        host.dispatch(action.resolveSuccessPayload(map))
    }
}
