package search

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import org.json.JSONObject

/**
 * Properties the analytics SDK adds to every event, read afresh for each event (the device ids).
 */
class DynamicSuperProperties(
    private val params: () -> Map<String, String>,
) : SensorsDataDynamicSuperProperties {
    override fun getDynamicSuperProperties(): JSONObject = JSONObject(params())
}
