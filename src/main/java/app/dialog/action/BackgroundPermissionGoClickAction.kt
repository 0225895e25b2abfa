/*
 * Handles the background-permission dialog's go button. It runs the same confirm listener as the
 * confirm action, but it reports a fixed label and no pageId.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import app.databinding.DialogBackgroundPermissionBinding
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

class BackgroundPermissionGoClickAction(
    private val dialogView: BackgroundPermissionDialogView,
    private val context: Context,
    private val binding: DialogBackgroundPermissionBinding,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        dialogView.confirmClickListener.invoke()
        // This report is skipped when no activity can be found from the context.
        context.findActivity()?.let { trackPopupWindowClick(it, binding.tvTitle.text.toString(), "前往操作") }
    }
}
