/*
 * Forwards the click to the dialog view's close listener without storing any flag.
 */
package app.jalvilio

import android.view.View
import io.belvinor.android.box.ui.photo.domain.VelroZaShareOrImportDialogView

class ShareDialogCloseClick(private val view: VelroZaShareOrImportDialogView) : (View) -> Unit {

    override fun invoke(it: View) {
        view.ivCloseClickListener.invoke()
    }
}
