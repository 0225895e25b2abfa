/*
 * Fills a Sentry user's username with the current nickname, or an empty string when there is no
 * user.
 */
package app.core

import app.user.UserManager
import io.sentry.protocol.User

object UserNicknameSetter : Function1<User, Unit> {
    override fun invoke(builder: User) {
        builder.username = UserManager.getInstance().user?.nickname.orEmpty()
    }
}
