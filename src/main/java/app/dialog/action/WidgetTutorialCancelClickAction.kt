/*
 * Handles the widget tutorial dialog's cancel click. It runs the cancel listener, then reports a
 * popup click with the title and a fixed label when an activity can be found.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.analytics.events.trackPopupWindowClick
import app.analytics.findActivity
import databinding.ViewDialogWidgetAddTutorialBinding
import io.belvinor.android.box.ui.dialog.WidgetAddTutorialDialogView

class WidgetTutorialCancelClickAction(
    private val dialogView: WidgetAddTutorialDialogView,
    private val context: Context,
    private val binding: ViewDialogWidgetAddTutorialBinding,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        dialogView.cancelClickListener.invoke()
        context.findActivity()?.let { trackPopupWindowClick(it, binding.tvTitle.text.toString(), "我知道了") }
    }
}
