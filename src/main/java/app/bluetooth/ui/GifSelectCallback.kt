/*
 * Picker result listener for a GIF. It hands the first item's real path to the callback and then
 * records a tracking event. A cancel is ignored.
 */
package app.bluetooth.ui

import app.analytics.NoOpEventBuilderCallback
import app.analytics.Tracker
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class GifSelectCallback(private val callback: (String) -> Unit) :
    OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null or empty result, or a null realPath, gives an empty string, and the check below
        // then skips both steps.
        val path = result?.firstOrNull()?.realPath.orEmpty()
        if (path.isNotEmpty()) {
            callback(path)
            // The event is sent only after the callback returns, so it is never logged for an
            // empty pick.
            Tracker.trackEvent("select_gif_success", NoOpEventBuilderCallback) //选择 GIF 成功
        }
    }

    override fun onCancel() {

    }
}
