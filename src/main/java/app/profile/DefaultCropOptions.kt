/*
 * Leaves crop options unchanged and serves where an options configurer is required.
 */
package app.profile

import com.yalantis.ucrop.UCrop

/**
 * A (UCrop.Options) -> Unit.
 */
object DefaultCropOptions : app.functions.Invokable<UCrop.Options> {
    override fun invoke(options: UCrop.Options) {
        // NOP
    }
}
