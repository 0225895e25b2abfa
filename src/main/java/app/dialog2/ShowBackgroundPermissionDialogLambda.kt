/*
 * Swaps the current sheet for a new background-permission sheet that cannot be cancelled. It
 * dismisses the old dialog, builds the view and its params, and creates the SheetDialog. It then
 * sets the view's image, strings, two click listeners and span builder before refreshing the view
 * and showing the sheet.
 */
package app.dialog2

import android.content.Context
import app.task.SheetDialog
import app.task.SheetDialog.SheetParams
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Dismisses the current dialog and shows the background permission dialog.
 */
class ShowBackgroundPermissionDialogLambda(
    val context: Context,
    val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        val dialogView2: BackgroundPermissionDialogView = BackgroundPermissionDialogView(context)
        val sheetParams2: SheetParams = SheetParams().apply {
            contentView = dialogView2
            cancelable = false
        }
        // The dialog is created before the listeners because both listeners take this dialog as an
        // argument.
        val sheetDialog: SheetDialog = SheetDialog(context, sheetParams2)
        dialogView2.topImageRes = R.drawable.ill_dialog_autostart_tips
        dialogView2.confirmString =
            context.getString(R.string.dialog_permission_background_confirm_2)
        dialogView2.title =
            dialogView2.context.getString(R.string.dialog_permission_background_title3)
        val closeAndOpenVendor: () -> Unit = LocationServiceDismissAndClose(
            context, sheetDialog
        )
        dialogView2.confirmClickListener = closeAndOpenVendor
        val closeAndOpenSettings: () -> Unit = MiuiBackgroundTipsDismisser(
            context, sheetDialog
        )
        dialogView2.cancelClickListener = closeAndOpenSettings
        dialogView2.contentSpanBuilder = AutostartCancelTipsBuilderB(context, dialogView2)
        // This runs only after every property and listener above has been assigned, just before
        // the sheet is shown.
        dialogView2.refreshViews()
        sheetDialog.show()
    }
}
