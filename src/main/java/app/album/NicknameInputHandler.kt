/*
 * Shows the entered nickname at once. The nickname is submitted only when fragment.isCreate is
 * false, with UserRefreshHandler as the callback.
 */
package app.album

import android.app.Dialog
import io.belvinor.android.box.databinding.FragmentAlbumEditProfileBinding

class NicknameInputHandler(
    val binding: FragmentAlbumEditProfileBinding,
    val fragment: AlbumEditProfileFragment,
) : (String, Dialog) -> Unit {
    override fun invoke(input: String, dialog: Dialog) {
        binding.tvNickname.text = input
        if (!fragment.isCreate) {
            fragment.submitNickname(UserRefreshHandler(fragment))
        }
    }
}
