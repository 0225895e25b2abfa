package app.util

import analytics.AnalyticsTracker

/**
 * Where the app keeps its analytics tracker once start-up has made it. Until then it is null,
 * and callers send to [DefaultAnalytics], which drops the events.
 */
object AnalyticsHolder {
    @JvmStatic
    var tracker: AnalyticsTracker? = null
}
