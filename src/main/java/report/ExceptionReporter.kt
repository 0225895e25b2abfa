package report

import io.sentry.Sentry

/** Sends [error] to the crash reporter (Sentry) when invoked. */
class ExceptionReporter(private val error: Throwable) : () -> Unit {
    override fun invoke() {
        Sentry.captureException(error)
    }
}

/** The same reporter under the name some widgets import. */
typealias LogExceptionAction = ExceptionReporter
