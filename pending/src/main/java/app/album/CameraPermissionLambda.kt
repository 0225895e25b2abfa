/*
 * Reacts to the camera permission result: when it is granted, the permission prompt is hidden and
 * the camera fragment is shown, and a denial does nothing.
 */
package app.album

import android.view.View
import app.databinding.AvatarStackBinding

class CameraPermissionLambda(val binding: AvatarStackBinding, val fragment: AlbumPublishFragment2) : (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        if (it) {
            val textView = this.binding.tvCameraPermission
            textView.visibility = View.GONE
            this.fragment.showCameraFragment()
        }
    }
}
