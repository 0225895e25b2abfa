package app.album

import app.ext.PermissionResultConsumer
import app.permission.PermissionUtils

class StoragePermissionRequest(private val fragment: AlbumEditProfileFragment) : () -> Unit {
  override fun invoke() {
    // Both storage permissions are requested together, and PermissionResultConsumer handles the
    // result for this fragment.
    PermissionUtils.from(fragment)
      .requestPermissions(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
      )
      .subscribe(PermissionResultConsumer(fragment, 1))
  }
}
