/*
 * Closing the permission tips dialog stores a "do not show" flag and then runs the view's close
 * listener.
 */
package app.jalvilio

import android.view.View
import app.widget10.SettingsStore
import io.belvinor.android.box.ui.photo.domain.VelroZaPermissionTipsDialogView

class PermissionTipsCloseClick(
    private val firstTime: Boolean,
    val view: VelroZaPermissionTipsDialogView
) : (View) -> Unit {

    override fun invoke(it: View) {
        // firstTime chooses which key is stored, so the first-time tips and the later tips are
        // suppressed separately.
        if (firstTime) {
            SettingsStore.put("key_audio_photo_permission_first_tips_do_not_shown", true)
        } else {
            SettingsStore.put("key_audio_photo_permission_tips_do_not_shown", true)
        }
        // The close listener runs after the flag is stored, whichever branch was taken.
        view.ivCloseClickListener.invoke()
    }
}
