/*
 * Handles the background-permission dialog's cancel click. It runs the dialog's cancel listener
 * and then, if an activity can be found from the context, reports a popup click.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import app.databinding.DialogBackgroundPermissionBinding
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

class BackgroundPermissionCancelClickAction(
    private val dialogView: BackgroundPermissionDialogView,
    private val context: Context,
    private val binding: DialogBackgroundPermissionBinding,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        dialogView.cancelClickListener.invoke()
        context.findActivity()?.let {
            // Both labels are read from the bound views at click time, and the dialog's pageId is
            // passed as the fourth argument.
            trackPopupWindowClick(
                it,
                binding.tvTitle.text.toString(),
                binding.tvCancel.text.toString(),
                dialogView.pageId,
            )
        }
    }
}
