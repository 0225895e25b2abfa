package app.album

import androidx.core.net.toFile

/**
 * Saves the new album profile: with a cropped avatar, the picture is uploaded along with the
 * nickname shown; without one, only the nickname is sent. Either way SaveUserCallback signs the
 * returned user in and opens the album.
 */
class ProfileSaveAction(private val fragment: AlbumEditProfileFragment) : () -> Unit {
    override fun invoke() {
        val avatar = fragment.imageUri
        if (avatar != null) {
            val nickname = fragment.requireBinding().tvNickname.text.toString()
            fragment.uploadPictures(listOf(avatar.toFile().path), nickname, SaveUserCallback(fragment))
        } else {
            fragment.submitNickname(SaveUserCallback(fragment))
        }
    }
}

/** "Set an avatar" in the save prompt: asks for storage access and then picks the picture. */
class AvatarEditConfirmAction(private val fragment: AlbumEditProfileFragment) : () -> Unit {
    override fun invoke() {
        StoragePermissionRequest(fragment).invoke()
    }
}

/** "Skip" in the save prompt: saves the profile without an avatar. */
class AvatarEditCancelAction(private val saveAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        saveAction()
    }
}
