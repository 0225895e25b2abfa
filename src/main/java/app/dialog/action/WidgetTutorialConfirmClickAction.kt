/*
 * Handles the widget tutorial dialog's confirm click. It runs the confirm listener, then reports a
 * popup click with the title and a fixed label when an activity can be found.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import databinding.ViewDialogWidgetAddTutorialBinding
import io.belvinor.android.box.ui.dialog.WidgetAddTutorialDialogView

class WidgetTutorialConfirmClickAction(
    private val dialogView: WidgetAddTutorialDialogView,
    private val context: Context,
    private val binding: ViewDialogWidgetAddTutorialBinding,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        dialogView.confirmClickListener.invoke()
        context.findActivity()?.let { trackPopupWindowClick(it, binding.tvTitle.text.toString(), "观看视频教程") }
    }
}
