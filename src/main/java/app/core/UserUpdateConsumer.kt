package app.core

import app.user.UserLiveData
import app.user.UserManager
import io.belvinor.android.box.data.User
import io.reactivex.functions.Consumer

/** Stores a freshly fetched user and publishes it to the user live data. */
class UserUpdateConsumer(val kind: Int) : Consumer<User> {
    override fun accept(user: User) {
        UserManager.getInstance().updateUser(user)
        UserLiveData.Provider.getInstance().update(user)
    }
}
