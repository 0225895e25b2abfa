/*
 * Takes the first picked audio file and starts a GIF-style video window that gets both the GIF
 * path held in pathRef and the audio path.
 */
package app.debug

import app.util.BundleUtils
import app.widget10.startVideoWindow
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlin.jvm.internal.Ref

internal class AudioSelectCallback(
    private val fragment: DebugFragment2,
    private val pathRef: Ref.ObjectRef<String>
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // An empty or null result, or a null realPath, yields an empty audio path rather than
        // skipping the call.
        val path = (result?.firstOrNull())?.realPath?.let { it } ?: ""
        BundleUtils.debugLog { "PictureSelector  $path ${pathRef.element}" }
        fragment.rootContext.startVideoWindow("", "蓝牙耳机已连接", 90, 0, 0, 0, 10, "window_type_gif", pathRef.element, path, "gif_window_theme_1", "", 0, false)
    }

    override fun onCancel() { }

}
