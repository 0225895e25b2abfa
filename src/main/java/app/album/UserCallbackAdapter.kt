/*
 * Forwards each received User unchanged to the wrapped SaveUserCallback.
 */
package app.album

import io.belvinor.android.box.data.User

class UserCallbackAdapter(private val callback: SaveUserCallback) : (User) -> Unit {
    override fun invoke(user: User) {
        callback.invoke(user)
    }

}
