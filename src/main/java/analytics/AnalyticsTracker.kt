/*
 * Contract for an analytics backend that sends protobuf events, accepts listeners and sets the
 * user id.
 */
package analytics

import app.analytics.EventTracker
import com.google.protobuf.GeneratedMessageLite

interface AnalyticsTracker {
    fun track(event: GeneratedMessageLite<*, *>)

    fun addListener(listener: EventTracker)

    fun login(userId: String)
}
