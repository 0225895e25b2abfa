package app.album

import android.text.Editable
import android.text.TextWatcher
import app.databinding.FragmentAlbumFriendsBinding

/**
 * Watches the friend search field: once it is cleared, the search result gives way to the
 * friend list and pending requests again (a fresh load).
 */
class PhoneFormatWatcher(
    private val binding: FragmentAlbumFriendsBinding,
    private val fragment: AlbumFriendsFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (binding.editSearch.text.toString().trim().isEmpty()) {
            fragment.refreshIfNeeded()
        }
    }
}
