/*
 * Click handler that asks for camera permission through PermissionRequester and passes the outcome
 * to a CameraPermissionLambda built from the same binding and fragment.
 */
package app.album

import android.Manifest
import android.view.View
import app.permission.PermissionRequester
import app.databinding.AvatarStackBinding

class CameraPermissionRequest(
    val binding: AvatarStackBinding,
    val fragment: AlbumPublishFragment2
) : (View) -> Unit {
    override fun invoke(it: View) {
        val permissionLambda = CameraPermissionLambda(binding, fragment)
        // Adding the subscription to the fragment's disposables ties the pending request to the
        // fragment.
        fragment.addDisposable(
            PermissionRequester.with(fragment)
                .request(Manifest.permission.CAMERA)
                .f(permissionLambda)
        )
    }
}
