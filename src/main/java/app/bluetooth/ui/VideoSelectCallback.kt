/*
 * Picker result listener for video. It sends the first picked path to AppHelper.openVideoTrimmer,
 * and only the trimmer's result reaches the callback and tracking.
 */
package app.bluetooth.ui

import android.content.Context
import app.analytics.NoOpEventBuilderCallback
import app.analytics.Tracker
import app.widget10.AppHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class VideoSelectCallback(
    private val context: Context,
    private val callback: (String) -> Unit
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null list, an empty list or a null realPath becomes an empty string, and then the
        // trimmer never opens.
        val path = result?.firstOrNull()?.realPath.orEmpty()
        if (path.isNotEmpty()) {
            // The lambda's path parameter shadows the picked path, so the callback receives
            // whatever path the trimmer returns.
            AppHelper.openVideoTrimmer(context, localPath = path,
                callback = { path: String ->
                    callback(path)
                    Tracker.trackEvent("select_video_success", NoOpEventBuilderCallback) //选择视频成功
                }
            )
        }
    }

    override fun onCancel() {

    }
}
