package permission

import android.app.Activity
import androidx.core.app.ActivityCompat
import app.permission.PermissionUtils

object PermissionHelper {
    private const val REQUEST_CODE = 0x70

    /**
     * True when every one of [permissions] is granted. Otherwise the ones not granted are asked for
     * and false is returned; the caller runs again once the user has answered.
     */
    @JvmStatic
    fun checkPermissions(activity: Activity, vararg permissions: String): Boolean {
        val missing = permissions.filterNot { PermissionUtils.isPermissionGranted(activity, it) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
        return missing.isEmpty()
    }
}
