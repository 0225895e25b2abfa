/*
 * Takes the video chosen in the gallery, sends its path to the video trimmer, and shows the
 * trimmed clip in a floating video window. The overlay permission is checked only after trimming.
 * Without it, the overlay settings page opens instead and no window is shown.
 */
package app.debug

import android.provider.Settings
import app.widget10.AppHelper
import app.widget10.startVideoWindow
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class GalleryResultListener2(private val fragment: DebugFragment2) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null or empty result still gives an empty path, and that path goes to the trimmer.
        val path = result?.firstOrNull()?.realPath ?: ""
        // The callback ignores an empty returned path, so nothing more happens then.
        AppHelper.openVideoTrimmer(fragment.rootContext, path) { newAudioPath: String ->
            if (newAudioPath.length > 0) {
                if (!Settings.canDrawOverlays(fragment.rootContext)) {
                    AppHelper.openOverlaySettings(fragment.rootContext)
                } else {
                    // Battery levels other than the total are unknown (-1); no image, audio or address.
                    fragment.rootContext.startVideoWindow(
                        newAudioPath,
                        "蓝牙耳机已连接",
                        90, -1, -1, -1, 0,
                        "window_type_video",
                        "", "",
                        "gif_window_theme_default",
                        "", 0
                    )
                }
            }
        }
    }
    override fun onCancel() {}
}
