package app.common

import android.net.Uri
import app.album.AlbumEditProfileFragment
import app.util.BundleUtils
import avatar.AvatarImageLoader
import io.reactivex.functions.Consumer

/**
 * Receives a cropped image. Kind 2: the album profile editor keeps it as the new avatar (saved
 * with the profile) and shows it in place of the current one.
 */
class CropResultCallback(val target: Any, val kind: Int) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        val fragment = target as AlbumEditProfileFragment
        fragment.imageUri = uri
        BundleUtils.loadImage(fragment.requireBinding().ivAvatar, uri, AvatarImageLoader())
    }
}
