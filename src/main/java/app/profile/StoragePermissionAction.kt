/*
 * Click handler that hides the top menu and then asks for external storage read and write
 * permissions through PermissionRequester. The outcome is handed to StoragePermissionCallback.
 */
package app.profile

import android.Manifest
import android.view.View
import io.belvinor.android.box.databinding.FragmentEditProfileBinding
import app.permission.PermissionRequester
import app.widget10.StoragePermissionCallback

// Requests external storage read/write permissions.
class StoragePermissionAction(private val binding: FragmentEditProfileBinding, private val fragment: EditProfileFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        EditProfileFragment.hideTopMenu(binding, fragment)
        val permissions = PermissionRequester.PermissionUtils.from(fragment)
            .requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // doOnNext only attaches the callback, and the empty subscribe() starts the chain, so each
        // emitted result reaches StoragePermissionCallback.
        permissions.doOnNext(StoragePermissionCallback(fragment, 1, 112)).subscribe()
    }
}
