package app.album

import app.widget10.PermissionResultCallback
import app.permission.PermissionRequester.PermissionUtils

class StoragePermissionRequest(private val fragment: AlbumEditProfileFragment) : () -> Unit {
  override fun invoke() {
    // Both storage permissions are requested together, and PermissionResultCallback handles the
    // result for this fragment.
    PermissionUtils.from(fragment)
      .requestPermissions(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
      )
      .subscribe(PermissionResultCallback(fragment, 1, 112))
  }
}
