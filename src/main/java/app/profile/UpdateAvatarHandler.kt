/*
 * Copies only the avatar from the response user into the cached user. It saves the result to
 * UserLiveData and UserManager, then shows a success toast.
 */
package app.profile

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.User
import app.user.UserManager
import app.user.UserLiveData

/**
 * A (User) -> Unit.
 */
class UpdateAvatarHandler(private val fragment: EditProfileFragment) : (User) -> Unit {
    override fun invoke(user: User) {
        val userManagerInstance = UserManager.getInstance()
        val currentUser = userManagerInstance.user
        // When no user is cached, updatedUser is null and null is passed to both stores.
        val updatedUser = currentUser?.apply { this.avatar = user.avatar }
        UserLiveData.Provider.getInstance().update(updatedUser)
        userManagerInstance.updateUser(updatedUser)
        ToastUtils.showShort(fragment.getString(R.string.text_update_success))
    }
}
