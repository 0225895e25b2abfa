package app.album

import com.yalantis.ucrop.UCrop

/**
 * CropStartLambda passes this as the extra configuration step.
 */
object DefaultCropOptionsLambda : app.functions.Invokable<UCrop.Options> {
    override fun invoke(options: UCrop.Options) {
        // leaves the crop options unchanged
    }
}
