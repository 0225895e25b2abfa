/*
 * Forwards the click to the permission tips view's close listener and stores nothing.
 */
package app.jalvilio

import android.view.View
import io.belvinor.android.box.ui.photo.domain.VelroZaPermissionTipsDialogView

class TipsCloseClick(private val view: VelroZaPermissionTipsDialogView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.ivCloseClickListener.invoke()
    }
}
