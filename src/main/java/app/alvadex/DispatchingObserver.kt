package app.alvadex

import androidx.lifecycle.Observer
import app.data.PhotoWidgetData
import app.data.WatermarkPhotoData
import app.velroza.PhotoSettingFragment
import app.velroza.PhotoWidgetSettingFragment

/**
 * Observes the stored row of the widget being edited; [kind] says which screen it fills.
 * Kind 2: the photo widget row; its saved photos become the selection of the
 * [PhotoSettingFragment], the first one is previewed and the count shown.
 * Kind 3: the stored watermark photo item; its photo becomes the chosen photo of the
 * [PhotoWidgetSettingFragment] and is drawn in the preview.
 * No row (a new item) changes nothing.
 */
class DispatchingObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                val fragment = target as PhotoSettingFragment
                val data = value as PhotoWidgetData? ?: return
                fragment.selectedPaths = data.imagePaths.toMutableList()
                fragment.refreshPreview(data.imagePaths.firstOrNull())
                fragment.refreshPhotoTitle(data.imagePaths.size)
            }
            else -> {
                val fragment = target as PhotoWidgetSettingFragment
                val data = value as WatermarkPhotoData? ?: return
                fragment.widgetTitle = data.imagePath
                fragment.renderPreview(data.imagePath)
            }
        }
    }
}
