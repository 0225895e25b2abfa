/*
 * Applies a nickname entered in a dialog. It shows the nickname right away, sets it on the cached
 * user and sends a profile update. On a response, SaveUserHandler stores that user and shows a
 * toast.
 */
package app.profile

import android.app.Dialog
import app.genshin.api.UserProfileApi
import app.request.ResultConsumer
import app.user.UserManager
import app.util.BundleUtils
import io.belvinor.android.box.databinding.FragmentEditProfileBinding

/**
 * A (String, Dialog) -> Unit.
 */
class NicknameInputHandler(private val binding: FragmentEditProfileBinding, private val fragment: EditProfileFragment) : (String, Dialog) -> Unit {
    override fun invoke(nickname: String, dialog: Dialog) {
        binding.tvNickname.text = nickname
        // If no user is cached, user is null and SaveUserHandler later stores null.
        val user = UserManager.getInstance().user?.apply { this.nickname = nickname }
        val profileCallback = SaveUserHandler(user, fragment)
        val viewModel = fragment.viewModel
        // The value sent is read back from the text view set above, so it equals the entered
        // nickname.
        val newNickname = fragment.binding.tvNickname.text.toString()
        val request = BundleUtils.bindLifecycle(UserProfileApi.updateProfile(newNickname), fragment.rootContext)
        val resultConsumer = ResultConsumer(profileCallback, 2)
        // The subscription is registered with the fragment so it can be disposed with it.
        fragment.addDisposable(
            request.doOnNext(resultConsumer).subscribe()
        )
    }
}
