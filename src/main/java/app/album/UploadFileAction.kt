/*
 * Saves the profile. Without a chosen image only the nickname is submitted; with one, the image
 * path and nickname are uploaded. Both paths end in SaveUserCallback.
 */
package app.album

import androidx.core.net.toFile

class UploadFileAction(private val fragment: AlbumEditProfileFragment) : () -> Unit {
  override fun invoke() {
    val callback = SaveUserCallback(fragment)
    // toFile accepts only file-scheme URIs.
    val imagePath = fragment.imageUri?.toFile()?.toString()
    if (imagePath == null) {
      fragment.submitNickname(callback)
    } else {
      fragment.uploadPictures(
        arrayListOf(imagePath),
        fragment.requireBinding().tvNickname.text.toString(),
        UserCallbackAdapter(callback)
      )
    }
  }
}
