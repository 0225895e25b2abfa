/*
 * Stores the first picked item's realPath in the fragment, or an empty string when the result is
 * null or empty. Only for a non-empty path does it mark the image selected and refresh the preview
 * from the first entry of selectedPaths. Cancel does nothing.
 */
package app.velroza

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class GalleryResultCallback(
    private val fragment: PhotoSettingFragment,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        fragment.selectedImagePath = result?.firstOrNull()?.realPath.orEmpty()
        if (fragment.selectedImagePath.isNotEmpty()) {
            fragment.run {
                markImageSelected()
                refreshPreview(selectedPaths.firstOrNull())
            }
        }
    }

    override fun onCancel() {
    }
}
