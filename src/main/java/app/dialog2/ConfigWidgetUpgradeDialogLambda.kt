/*
 * Fills sheet params for the widget-upgrade dialog: the view becomes the content, cancelling is
 * turned off, and the supplied onDismiss is stored as the back-key handler.
 */
package app.dialog2

import app.task.SheetDialog.SheetParams
import io.belvinor.android.box.ui.dialog.WidgetUpgradeDialogView

/**
 * Lambda that configures the widget-upgrade dialog.
 */
class ConfigWidgetUpgradeDialogLambda(
    val dialogView: WidgetUpgradeDialogView,
    val onDismiss: () -> Unit
) : (SheetParams) -> Unit {
    override fun invoke(sheetParams: SheetParams) {
        sheetParams.contentView = dialogView
        sheetParams.cancelable = false
        sheetParams.onKeyBack = onDismiss
    }
}
