/*
 * Handles the widget upgrade dialog's confirm click along one of two paths chosen by RomDetector.
 * One path runs the confirm listener and shows the add-failed dialog. The other shows loading,
 * collects the widgets that exist, and starts adding them.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.databinding.ViewDialogWidgetUpgradeBinding
import app.device2.RomDetector
import app.util.DialogUtils
import app.widget10.CpuInfoReader
import app.widget6.BoxWidgetManager
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView

class WidgetUpgradeConfirmClickAction(
    private val dialogView: WidgetUpgradeDialogView,
    private val context: Context,
    private val binding: ViewDialogWidgetUpgradeBinding,
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        if (RomDetector.isVivo()) {
            dialogView.confirmClickListener.invoke()
            DialogUtils.showAddFailDialog(context, "medium", ManualAddToastAction)
        } else {
            binding.loadingView.b()
            binding.loadingView.visibility = View.VISIBLE
            binding.tvConfirm.visibility = View.INVISIBLE
            binding.layBottom.isEnabled = false

            // CpuInfoReader's check selects createWidgets, otherwise createExtendedWidgets is
            // used, and only entries whose hasWidget() is true are kept.
            val widgetMap = when {
                CpuInfoReader.isMiui() -> BoxWidgetManager.createWidgets(context)
                else -> BoxWidgetManager.createExtendedWidgets(context)
            }.filter { it.hasWidget() }

            dialogView.widgets = widgetMap
            // The list is stored on the dialog view before adding begins at retry count 0.
            WidgetUpgradeDialogView.addWidget(dialogView, context, 0)
        }
    }
}
