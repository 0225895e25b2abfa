package app.core

import io.sentry.protocol.User

/** Fills the Sentry user of a signed-in session: its username is the user's nickname. */
object LoggedInUserConfig : (User) -> Unit {
    override fun invoke(builder: User) {
        UserNicknameSetter(builder)
    }
}
