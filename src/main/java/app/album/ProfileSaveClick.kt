/*
 * Handles the save button on the album profile editor. In create mode it checks the nickname. It
 * then either saves at once or first shows one avatar prompt, whose confirm action goes to avatar
 * editing and whose cancel action runs the same ProfileSaveAction. Outside create mode the button
 * logs out, posts a RefreshEvent, opens the login screen and finishes the activity.
 */
package app.album

import android.view.View
import app.widget10.AppHelper
import app.ext.showConfirmDialog
import app.user.UserManager
import camera.RefreshEvent
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentAlbumEditProfileBinding
import org.greenrobot.eventbus.EventBus

class ProfileSaveClick(
    private val title: FragmentAlbumEditProfileBinding, private val fragment: AlbumEditProfileFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.isCreate) {
            // Only an empty nickname is rejected; a nickname of spaces passes.
            if (title.tvNickname.text.toString().isEmpty()) {
                ToastUtils.showShort(fragment.getString(R.string.toast_nickname_empty))
            } else {
                val saveAction = ProfileSaveAction(fragment)
                fragment.run {
                    // ask once about setting an avatar before saving without one
                    if (imageUri == null && !hasPendingCrop) {
                        // Because the flag is set before the dialog shows, a second tap with still
                        // no image takes the else branch and saves directly.
                        hasPendingCrop = true
                        rootContext.showConfirmDialog(
                            getString(R.string.dialog_avatar_edit_title),
                            getString(R.string.dialog_avatar_edit_content),
                            getString(R.string.dialog_avatar_edit_confirm),
                            getString(R.string.dialog_avatar_edit_cancel),
                            AvatarEditConfirmAction(fragment),
                            AvatarEditCancelAction(saveAction)
                        )
                    } else {
                        saveAction.invoke()
                    }
                }
            }
        } else {
            // Logout runs first, so anything reacting to the event or the login screen sees the
            // logged-out state.
            UserManager.getInstance().logout()
            EventBus.getDefault().post(RefreshEvent())
            AppHelper.openLogin(fragment.rootContext, null)
            fragment.activity?.finish()
        }
    }
}
