/*
 * Copies the app user's nickname into the username of a Sentry user object.
 */
package app.user

import io.belvinor.android.box.data.User

class NicknameUpdater(
        val user: User
) : (io.sentry.protocol.User) -> Unit {
    override fun invoke(builder: io.sentry.protocol.User) {
        builder.username = user.nickname
    }
}
