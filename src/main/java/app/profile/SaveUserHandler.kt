/*
 * Saves the user captured when this handler was created, not the user in the response, to
 * UserLiveData and UserManager in that order. It then shows a success toast.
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
class SaveUserHandler(private val user: User?, private val fragment: EditProfileFragment) : (User) -> Unit {
    override fun invoke(updateUser: User) {
        UserLiveData.Provider.getInstance().update(user)
        UserManager.getInstance().updateUser(user)
        ToastUtils.showShort(fragment.getString(R.string.text_update_success))
    }
}
