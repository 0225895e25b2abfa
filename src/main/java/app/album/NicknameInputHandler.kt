package app.album

import android.app.Dialog
import app.databinding.ToolbarPageBinding

class NicknameInputHandler(
    val binding: ToolbarPageBinding,
    val fragment: AlbumEditProfileFragment,
) : (String, Dialog) -> Unit {
    override fun invoke(input: String, dialog: Dialog) {
        binding.subtitleText.text = input
        // While creating, only the shown text changes. Otherwise the nickname is submitted at
        // once.
        if (!fragment.isCreate) {
            fragment.submitNickname(UserRefreshHandler(fragment))
        }
    }
}
