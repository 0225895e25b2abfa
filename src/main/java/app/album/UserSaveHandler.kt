/*
 * Stores the given user in the UserManager singleton and then shows the update-success toast, the
 * same steps UserRefreshHandler takes.
 */
package app.album

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.user.UserManager
import io.belvinor.android.box.data.User

class UserSaveHandler(val fragment: AlbumEditProfileFragment) : (User) -> Unit {
    override fun invoke(it: User) {
        UserManager.getInstance().updateUser(it)

        ToastUtils.showShort(fragment.getString(R.string.text_update_success))
    }
}
