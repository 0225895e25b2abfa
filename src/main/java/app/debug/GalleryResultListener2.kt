package app.debug

import android.provider.Settings
import app.widget10.AppHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class GalleryResultListener2(private val fragment: DebugFragment2) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // If nothing is selected, the path is "" and it still goes to the trimmer.
        val path = result?.firstOrNull()?.realPath ?: ""
        AppHelper.openVideoTrimmer(fragment.rootContext, path) { newAudioPath ->
            if (newAudioPath.length > 0) {
                if (!Settings.canDrawOverlays(fragment.rootContext)) {
                    AppHelper.openOverlaySettings(fragment.rootContext)
                } else {
                    AppHelper.startVideoWindow(
                        fragment.rootContext,
                        newAudioPath,
                        "蓝牙耳机已连接",
                        90,
                        settings = "window_type_video",
                        theme = "gif_window_theme_default",
                    )
                }
            }
        }
    }
    /**
     * Cancelling the picker does nothing.
     */
    override fun onCancel() {}
}
