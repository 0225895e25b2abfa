/*
 * Click handler that opens an input dialog for the nickname, prefilled with the nickname currently
 * shown. The entered text goes to a NicknameInputHandler built from the same binding and fragment.
 */
package app.album

import android.view.View
import app.util.DialogUtils
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentAlbumEditProfileBinding

class NicknameEditClick(
    val binding: FragmentAlbumEditProfileBinding,
    val fragment: AlbumEditProfileFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        DialogUtils.showInputDialog(
            context = fragment.rootContext,
            title = fragment.getString(R.string.album_edit_nickname),
            hint = fragment.getString(R.string.album_edit_nickname_hint),
            currentValue = binding.tvNickname.text.toString(),
            listener = NicknameInputHandler(binding, fragment)
        )
    }
}
