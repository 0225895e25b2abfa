package app.user

import app.sentry.UserBuilder
import io.belvinor.android.box.data.User

class NicknameUpdater(
        val user: User
) : (UserBuilder) -> Unit {
    /**
     * Only the username field of the builder is set, from the nickname.
     */
    override fun invoke(builder: UserBuilder) {
        builder.username = user.nickname
    }
}
