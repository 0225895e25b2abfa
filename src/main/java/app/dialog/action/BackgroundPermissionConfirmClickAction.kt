/*
 * Handles the background-permission dialog's confirm click. It runs the confirm listener and then
 * reports a popup click if an activity can be found from the context.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import app.databinding.DialogBackgroundPermissionBinding
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

class BackgroundPermissionConfirmClickAction(
    private val dialogView: BackgroundPermissionDialogView,
    private val context: Context,
    private val binding: DialogBackgroundPermissionBinding,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        dialogView.confirmClickListener.invoke()
        context.findActivity()?.let {
            // Reports the title and the confirm button text as shown on screen, plus the dialog's
            // pageId.
            trackPopupWindowClick(
                it,
                binding.tvTitle.text.toString(),
                binding.tvConfirm.text.toString(),
                dialogView.pageId,
            )
        }
    }
}
