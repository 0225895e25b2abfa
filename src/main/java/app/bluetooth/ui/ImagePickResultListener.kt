/*
 * Passes the first picked item's real path to the view model's selectDynamic.
 */
package app.bluetooth.ui

import app.bluetooth.headset.UploadViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class ImagePickResultListener(
    val vm: UploadViewModel
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val firstMedia = if (result != null) result.firstOrNull() else null
        val filePath = if (firstMedia != null) firstMedia.realPath else ""
        // A null or empty result list, or a null or empty path, means selectDynamic is never
        // called. Cancelling the picker is ignored.
        if (!filePath.isNullOrEmpty()) {
            vm.selectDynamic(filePath)
        }
    }

    override fun onCancel() {
        // noop
    }
}
