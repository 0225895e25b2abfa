/*
 * Answers a page request with the stored weather widget payload, parsed from a JSON string in
 * SettingsStore.
 */
package app.hybrid2

import app.json.JsonHelper
import app.widget10.SettingsStore
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadTalleLia
import io.belvinor.android.webview.hybrid.method.HybridAction

class WeatherWidgetHandler(host: HybridHost) : BridgeHandler(host) {

  override fun handle(action: HybridAction) {
    // The reply is always sent as a success. The parsed value, whatever it is, is passed as the
    // payload.
    host.dispatch(
      action.resolveSuccessPayload(
        SettingsStore.get("", "key_widget_weather_payload")
          .run {
            JsonHelper.fromJson(this, HybridPayloadTalleLia::class.java)
          }
      )
    )
  }

}
