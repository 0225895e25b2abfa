/*
 * Handles the agreement dialog's disagree click: it runs the cancel listener, reports a popup
 * click with the title and a fixed label, and then finishes all of the app's activities.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import app.databinding.ViewDialogAgreementBinding
import io.belvinor.android.box.ui.dialog.AgreementDialogView

class AgreementDisagreeClickAction(
    private val dialogView: AgreementDialogView,
    activity: FragmentActivity,
    private val binding: ViewDialogAgreementBinding,
) :
    (View) -> Unit {
    private val context: Context = activity

    override fun invoke(p1: View) {
        dialogView.cancelClickListener.invoke()
        context.findActivity()?.let { trackPopupWindowClick(it, binding.tvTitle.text.toString(), "不同意并退出") }
        // This is the last step, so the click has already been reported before every activity is
        // finished.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
    }
}
