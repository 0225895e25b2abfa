/*
 * Shutter click handler. Without camera permission it only shows a tip toast. With permission, it
 * asks the camera fragment's controller to take a picture and passes the camera fragment itself.
 */
package app.album

import android.Manifest
import android.view.View
import app.permission.PermissionRequester.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class CameraCaptureClick(
    val fragment: AlbumPublishFragment2
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (!PermissionUtils.isPermissionGranted(
                fragment.rootContext,
                Manifest.permission.CAMERA
            )
        ) {
            ToastUtils.showShort(fragment.getString(R.string.toast_camera_permission_tips))
        } else {
            val camera = fragment.cameraFragment
            // A null controller makes this click do nothing.
            camera.controller?.takePicture(camera)
        }
    }
}
