package app.album

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import app.permission.PermissionRequester
import app.permission.PermissionState
import io.belvinor.android.box.databinding.FragmentAlbumPublishBinding

/** Runtime permission requests made from [fragment]. */
class AnyPermissions(private val fragment: Fragment) {

    /**
     * Asks for the camera; once granted, the permission banner goes away and the camera preview
     * is shown. A denial changes nothing.
     */
    fun requestCameraPermission(binding: FragmentAlbumPublishBinding, publishFragment: AlbumPublishFragment2) {
        PermissionRequester.PermissionUtils.from(fragment)
            .requestPermission(Manifest.permission.CAMERA)
            .subscribe { result ->
                val granted = (result as? List<*>)?.let { states ->
                    states.isNotEmpty() && states.all { it is PermissionState && it.granted }
                } ?: false
                if (granted) {
                    binding.tvCameraPermission.visibility = View.GONE
                    publishFragment.showCameraFragment()
                }
            }
    }
}
