/*
 * Inflates the album photo item layout unattached, adds it to the parent only when asked, and
 * returns its generated binding.
 */
package app.album

import android.view.LayoutInflater
import android.view.ViewGroup
import com.box.picai.R
import app.databinding.FragmentAlbumPhotoItemBinding

object AlbumPhotoBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentAlbumPhotoItemBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentAlbumPhotoItemBinding {
        val root = inflater.inflate(R.layout.fragment_album_photo_item, parent, false)
        if (attachToParent) {
            // The parent is force-unwrapped, so attachToParent true needs a non-null parent.
            parent!!.addView(root)
        }
        return FragmentAlbumPhotoItemBinding.bind(root)
    }

}
