package app.sentry

import io.sentry.Sentry
import io.sentry.protocol.User

/** Sends [exception] to Sentry when invoked. */
class SentryExceptionReporter(private val exception: Throwable) : () -> Unit {
    override fun invoke() {
        Sentry.captureException(exception)
    }
}

/** Sends [message] to Sentry when invoked. */
class SentryMessageReporter(private val message: String) : () -> Unit {
    override fun invoke() {
        Sentry.captureMessage(message)
    }
}

/** Adds the process name to every later Sentry event when invoked. */
class SentryExtraReporter(private val processName: String) : () -> Unit {
    override fun invoke() {
        Sentry.setExtra("processName", processName)
    }
}

/** Sets Sentry's user: the id, then whatever [fill] adds (the nickname). */
class SetUserAction(private val userId: Any?, private val fill: (User) -> Unit) : () -> Unit {
    override fun invoke() {
        val user = User()
        user.id = userId?.toString()
        fill(user)
        Sentry.setUser(user)
    }
}

/** Sets Sentry's user to [userId], filled in by [fill]; the same as [SetUserAction]. */
class SentryUserReporter(userId: Any?, fill: (User) -> Unit) : () -> Unit {
    private val action = SetUserAction(userId, fill)

    override fun invoke() {
        action()
    }
}

/** Adds nothing to the Sentry user beyond its id. */
object NullScopeAction : (User) -> Unit {
    override fun invoke(builder: User) {
    }
}
