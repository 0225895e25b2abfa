/*
 * Picker result listener for the video branch that writes the first pick's path to audioPath and
 * then replaces it with copyToVideoCache's result.
 */
package app.velroza

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class SelectedMediaCallbackAlt(val fragment: VelroZaSettingFragment) :
    OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {
    }

    override fun onResult(computableList: ArrayList<LocalMedia>?) {
        val media = computableList?.firstOrNull()
        fragment.audioPath = media?.realPath ?: ""
        fragment.audioPath =
            fragment.copyToVideoCache(fragment.audioPath)
        // Only a non-empty final path updates the UI, and updateWidgetPreview receives filePaths'
        // first entry, or null when there is none.
        if (fragment.audioPath.isNotEmpty()) {
            fragment.showAudioSelected()
            fragment.updateWidgetPreview(fragment.filePaths.firstOrNull())
        }
    }
}
