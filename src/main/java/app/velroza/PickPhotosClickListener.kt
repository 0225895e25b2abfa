/*
 * Photo button handler: in normal mode it requests storage permissions and lets the user add up to
 * the remaining slots; in audio mode it opens an image picker whose result goes to square
 * cropping.
 */
package app.velroza

import android.view.View
import app.permission.PermissionRequester
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.widget10.ImageEngines
import app.widget10.PermissionRequestCallback

class PickPhotosClickListener(val fragment: PhotoSettingFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (!fragment.isAudioMode()) {
            // At most 20 photos can be selected in total
            val selectable = 20 - fragment.selectedPaths.size
            // selectable is computed before this check; with 3 paths selected it is 17, and at 20
            // or more nothing happens, not even a permission request.
            if (20 > fragment.selectedPaths.size) {
                val permissions = PermissionRequester.PermissionUtils.from(fragment).requestPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                // The callback runs for each emitted permission result and receives the remaining
                // count.
                permissions.doOnNext(PermissionRequestCallback(fragment, selectable, 110)).subscribe()
            }
        } else {
            PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngines.GlideImageEngine).forResult(SquareCropResultCallback(fragment))
        }
    }
}
