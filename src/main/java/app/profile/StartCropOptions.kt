/*
 * Sets up crop options through UiHelper, passing DefaultCropOptions, which adds no changes.
 */
package app.profile

import com.yalantis.ucrop.UCrop
import app.util.UiHelper

object StartCropOptions : (UCrop.Options) -> Unit {
    override fun invoke(contextOptions: UCrop.Options) {
        UiHelper.configureCropOptions(contextOptions, DefaultCropOptions)
    }
}
