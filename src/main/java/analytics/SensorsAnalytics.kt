/*
 * Sends events to the Sensors Analytics SDK. Construction starts the SDK's shared instance with
 * the application context, sets logging, auto-tracks app start and end, and registers static and
 * dynamic super properties. track sends each protobuf event as Base64 bytes under its resolved
 * name, then forwards the event to every registered listener.
 */
package analytics

import android.content.Context
import android.util.Base64
import app.analytics.DeviceIdParams
import app.analytics.EventNameExtractor
import app.analytics.EventTracker
import app.util.toJsonObject
import com.google.protobuf.GeneratedMessageLite
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import search.DynamicSuperProperties

/**
 * 对接神策。
 */
internal class SensorsAnalytics(
    context: Context,
    /** 是否允许记录日志。 */
    debugMode: Boolean,
    /** 获取事件名称。 */
    private val nameResolver: EventNameExtractor,
    /** 超级属性。 */
    superProperties: Map<String, Any?>,
    /** 动态属性。 */
    deviceIdParams: DeviceIdParams,
) : AnalyticsTracker {
    /**
     * A set, so adding an equal listener again has no effect.
     */
    private val listeners = HashSet<EventListener>()

    init {
        SensorsDataAPI.startWithConfigOptions(
            context.applicationContext,
            SAConfigOptions("https://track.example:443/sa?project=YOUR_PROJECT")
        )
        sdk().enableLog(debugMode)
        sdk().enableAutoTrack(
            setOf(
                SensorsDataAPI.AutoTrackEventType.APP_START,
                SensorsDataAPI.AutoTrackEventType.APP_END
            )
        )
        sdk().registerSuperProperties(superProperties.toJsonObject())
        sdk().registerDynamicSuperProperties(DynamicSuperProperties(deviceIdParams))
    }

    private fun sdk(): SensorsDataAPI = SensorsDataAPI.sharedInstance()

    override fun track(event: GeneratedMessageLite<*, *>) {
        val eventName = nameResolver.invoke(event)
        // NO_WRAP keeps the Base64 text on one line; for example, a 3-byte message becomes 4
        // characters.
        val bytes = Base64.encodeToString(event.toByteArray(), Base64.NO_WRAP)
        val properties = mapOf(
            "proto_bin_data" to JsonText(bytes),
        )
        sdk().track(eventName, properties.toJsonObject())
        // Listeners run after the SDK call; an exception in one is swallowed and the rest still
        // run.
        listeners.forEach { listener ->
            runCatching {
                listener.trackEvent(event, eventName)
            }
        }
    }

    override fun addListener(listener: EventTracker) {
        listeners.add(listener)
    }

    /**
     * 设置上传数据的网络策略。
     */
    fun setFlushPolicyAll() {
        sdk().setFlushNetworkPolicy(255)
    }

    override fun login(userId: String) {
        // An empty id is ignored, so the SDK's current login stays unchanged.
        if (userId.isNotEmpty()) {
            sdk().login(userId)
        }
    }
}
