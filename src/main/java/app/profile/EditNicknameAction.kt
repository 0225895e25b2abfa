package app.profile

import android.view.View
import io.belvinor.android.box.databinding.FragmentEditProfileBinding
import app.util.DialogUtils
import com.box.picai.R

// Asks the user to edit the nickname in an input dialog.
class EditNicknameAction(private val binding: FragmentEditProfileBinding, private val fragment: EditProfileFragment) :
    (View) -> Unit {
    /**
     * Opens the dialog prefilled with the shown nickname. NicknameInputHandler receives
     * whatever the user enters.
     */
    override fun invoke(view: View) {
        EditProfileFragment.hideTopMenu(binding, fragment)
        DialogUtils.showInputDialog(
            fragment.rootContext,
            fragment.getString(R.string.album_edit_nickname),
            fragment.getString(R.string.album_edit_nickname_hint),
            binding.tvNickname.text.toString(),
            NicknameInputHandler(binding, fragment)
        )
    }
}
