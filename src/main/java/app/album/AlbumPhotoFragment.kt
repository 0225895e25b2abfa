/*
 * Shows one shared album photo. The bundle handler reads the item from the arguments. The binding
 * callback then fills the image, the creator avatar, a creator line with the publish time, and a
 * delete button. The callback reads albumItem, so the item must be set before binding; if it is
 * still null, none of the views are filled.
 */
package app.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import avatar.AvatarImageLoader
import app.base.BaseBindingFragment
import app.widget10.createBorderDrawable as roundRectDrawable
import app.widget10.setOnSingleClickListener
import app.ext.loadAvatar
import app.ext.loadImage
import app.util.setSpanText
import app.user.UserCache
import com.box.picai.R
import io.belvinor.android.box.data.SharedAlbumItemData
import app.databinding.FragmentAlbumPhotoItemBinding

class AlbumPhotoFragment : BaseBindingFragment<FragmentAlbumPhotoItemBinding>() {

    /**
     * Null until the bundle handler stores the "album_photo_item" argument, or until it is
     * assigned directly.
     */
    var albumItem: SharedAlbumItemData? = null

    /**
     * Runs the base handler first, then reads the parcelable; a missing key leaves albumItem null.
     */
    override fun getBundleHandler(): (Bundle) -> Unit = {
            super.getBundleHandler().invoke(it)
            albumItem = it.getParcelable("album_photo_item")
        }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumPhotoItemBinding = AlbumPhotoBindingInflater

    override fun getBindingCallback(): (FragmentAlbumPhotoItemBinding) -> Unit = {
            albumItem?.run {
                it.ivImage.loadImage(photo.picUrl, null)
                it.ivAvatar.loadAvatar(creator.avatar?.picUrl, AvatarImageLoader())
                // PublishTimeSpan builds the nickname, a dimmed tip and the relative publish time
                // into one styled text.
                it.tvCreator.setSpanText(PublishTimeSpan(this, this@AlbumPhotoFragment))
                // only the creator of the photo may delete it
                it.tvDelete.visibility =
                    if (creator == UserCache.cachedUser) View.VISIBLE else View.GONE
                it.tvDelete.background = roundRectDrawable(
                    R.color.transparent, 40f, 1f, R.color.color_FF6746
                )
                it.tvDelete.setOnSingleClickListener(
                    DeletePhotoListener(
                        it.tvDelete, this, this@AlbumPhotoFragment
                    )
                )
            }
        }

}
