/*
 * Answers a page request with the Sensors Data SDK's current distinct ID, sent back unchanged as
 * the action's success payload.
 */
package app.hybrid2

import bridge.BridgeHandler
import bridge.HybridHost
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.belvinor.android.webview.hybrid.method.HybridAction

class DistinctIdHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val distinctId = SensorsDataAPI.sharedInstance().distinctId
        host.dispatch(action.resolveSuccessPayload(distinctId))
    }
}
