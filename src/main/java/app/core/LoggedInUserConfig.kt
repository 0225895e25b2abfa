package app.core

import app.sentry.UserBuilder

/** Fills the Sentry user of a signed-in session: its username is the user's nickname. */
object LoggedInUserConfig : (UserBuilder) -> Unit {
    override fun invoke(builder: UserBuilder) {
        UserNicknameSetter(builder)
    }
}
