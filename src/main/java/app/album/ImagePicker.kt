package app.album

import androidx.fragment.app.Fragment
import app.widget10.ImageEngines
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

/**
 * Opens the gallery from [fragment] to pick one image; the result comes back in the fragment's
 * onActivityResult under the request code given.
 */
class ImagePicker(private val fragment: Fragment) {
    fun pickImage(requestCode: Int) {
        PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageEngines.GlideImageEngine)
            .setMaxSelectNum(1)
            .forResult(requestCode)
    }
}
