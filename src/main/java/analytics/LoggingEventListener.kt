/*
 * Base listener that logs every tracked event: its final trackEvent turns the message into a
 * JSONObject through MessageSerializer and passes the name and JSON text to BundleUtils.log.
 */
package analytics

import app.analytics.ConstantProvider
import app.util.BundleUtils
import com.google.protobuf.GeneratedMessageLite
import org.json.JSONObject

abstract class LoggingEventListener : EventListener {

    final override fun trackEvent(event: GeneratedMessageLite<*, *>, eventName: String) {
        val json = JSONObject()
        MessageSerializer.populateJson(event, json)
        BundleUtils.log(ConstantProvider("box track: $eventName \n $json"))
    }
}
