/*
 * Applies the app's crop configuration to the UCrop options, passing DefaultCropOptionsLambda as
 * the extra configuration step.
 */
package app.album

import app.util.UiHelper
import com.yalantis.ucrop.UCrop

object CropStartLambda : (UCrop.Options) -> Unit {
    override fun invoke(it: UCrop.Options) {
        UiHelper.configureCropOptions(it, DefaultCropOptionsLambda)
    }
}
