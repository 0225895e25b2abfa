/*
 * Passes the crop options to UiHelper.configureCropOptions along with UCropOptionsDefault, which
 * leaves them unchanged.
 */
package app.album

import app.util.UiHelper
import com.yalantis.ucrop.UCrop

object UCropStarter : (UCrop.Options) -> Unit {
    override fun invoke(options: UCrop.Options) {
        UiHelper.configureCropOptions(options, UCropOptionsDefault)
    }
}
