package app.album

import com.yalantis.ucrop.UCrop

/**
 * Deliberately does nothing. Used where a crop-options callback is required.
 */
object UCropOptionsDefault : app.functions.Invokable<UCrop.Options> {
    override fun invoke(options: UCrop.Options) {
        // Leaves the crop options at their defaults.
    }
}
