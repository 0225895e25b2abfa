/*
 * Sends the first picked video's real path to the app's video trimmer. When the trimmer returns an
 * output path, that path is given to the view model's selectVideo and a "select_video_success"
 * event is tracked. An empty result or a missing path does nothing, and so does cancelling.
 */
package app.bluetooth.ui

import android.content.Context
import app.analytics.NoOpEventBuilderCallback
import app.analytics.Tracker
import app.bluetooth.headset.UploadViewModel
import app.widget10.AppHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class VideoPickResultListener(
    val context: Context,
    val vm: UploadViewModel
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val firstMedia = if (result != null) result.firstOrNull() else null
        val filePath = if (firstMedia != null) firstMedia.realPath else ""
        if (!filePath.isNullOrEmpty()) {
            // The view model gets the trimmer's output path, not the originally picked file, and
            // only if the trimmer calls back.
            AppHelper.openVideoTrimmer(context, filePath) { outputPath: String ->
                vm.selectVideo(outputPath)
                Tracker.trackEvent("select_video_success", NoOpEventBuilderCallback)
            }
        }
    }

    override fun onCancel() {
        // noop
    }
}
