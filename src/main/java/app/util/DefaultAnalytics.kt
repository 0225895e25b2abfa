package app.util

import analytics.AnalyticsTracker
import app.analytics.EventTracker
import com.google.protobuf.GeneratedMessageLite

/**
 * The tracker used while [AnalyticsHolder.tracker] is not set: events, listeners and logins are
 * dropped.
 */
object DefaultAnalytics : AnalyticsTracker {
    override fun track(event: GeneratedMessageLite<*, *>) {}

    override fun addListener(listener: EventTracker) {}

    override fun login(userId: String) {}
}
