/*
 * Closes the sheet, then opens Accessibility settings using the context taken from the dialog view
 * rather than a separately held one.
 */
package app.dialog2

import app.task.SheetDialog
import app.widget10.AppHelper
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Dismisses the dialog, then opens Accessibility settings.
 */
class ShowViewContextPermissionLambda(
    val dialog: SheetDialog,
    val view: BackgroundPermissionDialogView
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        val viewContext = this.view.context
        AppHelper.openAccessibilitySettings(viewContext)
    }
}
