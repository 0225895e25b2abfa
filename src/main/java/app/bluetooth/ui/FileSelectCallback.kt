/*
 * Picker result listener that sends the first picked item's real path into
 * UploadViewModel.updatePath. A cancel does nothing.
 */
package app.bluetooth.ui

import app.bluetooth.headset.UploadViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class FileSelectCallback(private val viewModel: UploadViewModel) :
    OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null list, an empty list and a null realPath all become an empty string. Any items
        // after the first are ignored.
        val path = result?.firstOrNull()?.realPath.orEmpty()

        // The view model is only updated for a non-empty path, so a failed pick leaves the earlier
        // path in place.
        if (path.isNotEmpty()) {
            viewModel.updatePath(path)
        }
    }

    override fun onCancel() {

    }

}
