/*
 * Handles a click on the agreement dialog's confirm button: it stores true in
 * AppSettings.appAgreement, runs the dialog view's confirm listener, and then reports a popup
 * click with the dialog title and a fixed label. The report is sent only when an activity can be
 * found from the context.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import app.config2.AppSettings
import app.databinding.ViewDialogAgreementBinding
import io.belvinor.android.box.ui.dialog.AgreementDialogView

class AgreementConfirmClickAction(
    private val dialogView: AgreementDialogView,
    activity: FragmentActivity,
    private val binding: ViewDialogAgreementBinding,
) :
    (View) -> Unit {
    private val context: Context = activity

    override fun invoke(p1: View) {
        AppSettings.appAgreement.set(true)
        dialogView.confirmClickListener.invoke()
        context.findActivity()?.let { trackPopupWindowClick(it, binding.tvTitle.text.toString(), "同意并使用") }
    }
}
