package app.album

import android.view.View
import app.common.PermissionResultHandler
import app.permission.PermissionRequester

class StoragePermissionClick(private val fragment: AlbumEditProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Asks for both storage permissions in one request and hands the result to
        // PermissionResultHandler.
        PermissionRequester.from(fragment)
            .request(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .doOnNext(PermissionResultHandler(fragment, 1, 112))
            .subscribe()
    }
}
