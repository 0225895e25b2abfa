/*
 * Completes a profile save. It clears the managed user and logs in the returned one, then either
 * shows a failure toast or opens the album main screen and closes the editor's activity.
 */
package app.album

import android.content.Intent
import androidx.core.os.bundleOf
import app.user.UserCache
import app.user.UserManager
import app.user.login
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.User

class SaveUserCallback(private val fragment: AlbumEditProfileFragment) : (User) -> Unit {
  override fun invoke(loginUser: User) {
    UserManager.getInstance().updateUser(null)
    loginUser.login()
    // A missing cached user right after login() is treated as a failed save.
    if (UserCache.cachedUser == null) {
      ToastUtils.showShort(fragment.getString(R.string.toast_save_user_fail))
    } else {
      val context = fragment.rootContext
      val intent = Intent(context, FragHubActivity::class.java)
      intent.putExtras(bundleOf("fragment_hub" to AlbumMainFragment::class.java))
      context.startActivity(intent)
      // If the fragment is already detached, activity is null, so the new screen starts but
      // nothing is finished.
      fragment.activity?.finish()
    }
  }
}
