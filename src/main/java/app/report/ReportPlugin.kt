package app.report

import android.util.Log
import app.analytics.AnalyticsPlugin
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Sends app-log errors to Sentry: an error line with an exception is captured; with [breadcrumbs]
 * set, every other line is kept as a breadcrumb for the next event.
 */
class ReportPlugin(private val breadcrumbs: Boolean) : AnalyticsPlugin {
    override fun log(level: Int, tag: String, message: String, error: Throwable?, properties: Map<String, Any?>) {
        if (level >= Log.ERROR && error != null) {
            Sentry.captureException(error)
            return
        }
        if (breadcrumbs) {
            val crumb = Breadcrumb(message)
            crumb.category = tag
            crumb.level = if (level >= Log.ERROR) SentryLevel.ERROR else SentryLevel.INFO
            Sentry.addBreadcrumb(crumb)
        }
    }
}
