/*
 * Picker result listener that stores the first picked file's path in audioPath, replaces it with
 * copyToVideoCache's result, and refreshes the selection UI and widget preview.
 */
package app.velroza

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class SelectedMediaCallback(val fragment: VelroZaSettingFragment) :
    OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(computableList: ArrayList<LocalMedia>?) {
        val media = computableList?.firstOrNull()
        fragment.audioPath = media?.realPath ?: ""
        fragment.audioPath =
            fragment.copyToVideoCache(fragment.audioPath)
        // UI updates run only for a non-empty path after the copy step, and the preview gets the
        // first file path, or null when filePaths is empty.
        if (fragment.audioPath.isNotEmpty()) {
            fragment.showAudioSelected()
            fragment.updateWidgetPreview(fragment.filePaths.firstOrNull())
        }
    }
}
