package app.profile

import com.yalantis.ucrop.UCrop

/**
 * A (UCrop.Options) -> Unit.
 */
object DefaultCropOptions : (UCrop.Options) -> Unit {
    /**
     * Leaves the options untouched; used as the extra configuration step.
     */
    override fun invoke(options: UCrop.Options) {
        // NOP
    }
}
