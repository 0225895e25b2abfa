/*
 * On click, opens the PictureSelector image picker, but only when drawing over other apps is
 * allowed. The picked path reaches the shared pathHolder through GalleryResultListener.
 */
package app.debug

import android.provider.Settings
import android.view.View
import androidx.compose.ui.text.input.c
import app.widget10.AppHelper
import app.widget10.GlideImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import kotlin.jvm.internal.Ref

class PickImageClick(val fragment: DebugFragment2, val pathHolder: Ref.ObjectRef<String>) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val context = fragment.rootContext
        // Without the overlay permission, the user is sent to the settings screen and no gallery
        // opens; a later click after the permission is granted opens the picker.
        if (!Settings.canDrawOverlays(context)) {
            AppHelper.openOverlaySettings(fragment.rootContext)
        } else {
            // GIFs are included with other images. The holder is written only when a result
            // arrives, so until then it keeps its old value.
            PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage()).isGif(true)
                .setQueryFilterListener(c(7))
                .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                .forResult(GalleryResultListener(pathHolder))

        }
    }
}
