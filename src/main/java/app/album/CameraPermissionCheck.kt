/*
 * Click handler that switches the camera through the camera fragment's controller once camera
 * permission is granted, and otherwise only shows the permission tip toast. A null controller does
 * nothing.
 */
package app.album

import android.Manifest
import android.view.View
import app.permission.PermissionRequester.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class CameraPermissionCheck(val fragment: AlbumPublishFragment2) : (View) -> Unit {
    override fun invoke(it: View) {
        if (!PermissionUtils.isPermissionGranted(fragment.rootContext, Manifest.permission.CAMERA)) {
            ToastUtils.showShort(fragment.getString(R.string.toast_camera_permission_tips))
        } else {
            fragment.cameraFragment.controller?.switchCamera()
        }
    }
}
