package app.core

import app.sentry.UserBuilder
import app.user.UserManager

object UserNicknameSetter : Function1<UserBuilder, Unit> {
    override fun invoke(builder: UserBuilder) {
        // The username becomes empty when there is no user or the nickname is null.
        builder.username = UserManager.getInstance().user?.nickname.orEmpty()
    }
}
