/*
 * Picker result listener for a still image. It forwards the first item's real path to the callback
 * and then records a success event. A cancel does nothing.
 */
package app.bluetooth.ui

import app.analytics.NoOpEventBuilderCallback
import app.analytics.Tracker
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class ImageSelectCallback(private val callback: (String) -> Unit) :
    OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A missing list, an empty list or a null realPath gives an empty string, and nothing is
        // forwarded.
        val path = result?.firstOrNull()?.realPath.orEmpty()
        if (path.isNotEmpty()) {
            callback(path)
            // The tracking event follows the callback, so it fires only for a non-empty path.
            Tracker.trackEvent("select_image_success", NoOpEventBuilderCallback) //选择图片成功
        }
    }

    override fun onCancel() {

    }
}
