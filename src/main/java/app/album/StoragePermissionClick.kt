package app.album

import android.view.View
import app.widget10.PermissionResultCallback
import app.permission.PermissionRequester

class StoragePermissionClick(private val fragment: AlbumEditProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Asks for both storage permissions in one request and hands the result to
        // PermissionResultCallback.
        PermissionRequester.PermissionUtils.from(fragment)
            .requestPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .doOnNext(PermissionResultCallback(fragment, 1, 112))
            .subscribe()
    }
}
