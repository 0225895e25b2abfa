/*
 * Callback for a user returned after a nickname submit. It stores the user in the UserManager
 * singleton, then shows the update-success toast.
 */
package app.album

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.user.UserManager
import io.belvinor.android.box.data.User

class UserRefreshHandler(val fragment: AlbumEditProfileFragment) : (User) -> Unit {
    override fun invoke(it: User) {
        UserManager.getInstance().updateUser(it)

        ToastUtils.showShort(fragment.getString(R.string.text_update_success))
    }
}
