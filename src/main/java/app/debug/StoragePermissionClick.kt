/*
 * On click, requests read and write external storage permissions for the fragment via
 * PermissionRequester. Each emitted result goes to PermissionResultCallback with the fragment, 1
 * and 112.
 */
package app.debug

import android.Manifest
import android.view.View
import app.permission.PermissionRequester
import app.widget10.PermissionResultCallback

class StoragePermissionClick(private val fragment: DebugFragment) :
  (View) -> Unit {
  override fun invoke(it: View) {
    val permissionResult = PermissionRequester.PermissionUtils.from(fragment)
      .requestPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
    permissionResult.doOnNext(PermissionResultCallback(fragment, 1, 112)).subscribe()
  }
}
