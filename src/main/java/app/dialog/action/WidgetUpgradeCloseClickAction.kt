/*
 * Forwards a click on the widget upgrade dialog's close control to its closeClickListener.
 */
package app.dialog.action

import android.view.View
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView

class WidgetUpgradeCloseClickAction(
    private val dialogView: WidgetUpgradeDialogView,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        dialogView.closeClickListener.invoke()
    }
}
