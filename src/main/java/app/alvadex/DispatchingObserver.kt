package app.alvadex

import androidx.lifecycle.Observer
import app.data.WatermarkPhotoData
import app.velroza.PhotoWidgetSettingFragment

/**
 * Kind 3: the stored watermark photo item being edited; its photo becomes the chosen photo of the
 * [PhotoWidgetSettingFragment] and is drawn in the preview. No row (a new item) changes nothing.
 */
class DispatchingObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = target as PhotoWidgetSettingFragment
        val data = value as WatermarkPhotoData? ?: return
        fragment.widgetTitle = data.imagePath
        fragment.renderPreview(data.imagePath)
    }
}
