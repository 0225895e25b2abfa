/*
 * Click handler that opens an image-only gallery picker with the Glide image engine and sends the
 * chosen image to WidgetCropResultCallback for cropping.
 */
package app.velroza

import android.view.View
import app.widget10.ImageEngines
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

class ImageSelectClick(val fragment: PhotoWidgetSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageEngines.GlideImageEngine)
            .forResult(WidgetCropResultCallback(fragment))
    }
}
