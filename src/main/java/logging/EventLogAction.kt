package logging

import io.sentry.Sentry

/**
 * Sends one message to the crash and event reporter (Looker, i.e. Sentry).
 */
class EventLogAction(private val message: String) : () -> Unit {
    override fun invoke() {
        Sentry.captureMessage(message)
    }
}
