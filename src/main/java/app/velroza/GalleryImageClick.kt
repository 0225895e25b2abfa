/*
 * Click handler that opens an image-only gallery picker with the Glide image engine and passes the
 * picked result to a CropResultListener for the settings fragment.
 */
package app.velroza

import android.view.View
import app.widget10.ImageEngines
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

class GalleryImageClick(val fragment: VelroZaSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageEngines.GlideImageEngine)
            .forResult(CropResultListener(fragment))
    }
}
