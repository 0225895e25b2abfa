package app.billing

import app.core.UserUpdateConsumer
import io.belvinor.android.box.data.User
import io.reactivex.functions.Consumer

/** Stores the profile fetched after a validated purchase (its VIP state comes from the server). */
class ProfileRefreshAction(val kind: Int) : Consumer<User> {
    override fun accept(user: User) {
        UserUpdateConsumer(kind).accept(user)
    }
}
