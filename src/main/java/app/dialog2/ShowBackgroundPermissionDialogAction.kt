/*
 * Closes the current sheet and opens a non-cancelable background permission sheet built around a
 * fresh BackgroundPermissionDialogView. The sheet is created first so both click listeners can
 * hold it. The view then gets its image, title, button text, listeners and cancel-tips span
 * builder, and is refreshed before the sheet is shown.
 */
package app.dialog2

import android.content.Context
import app.task.SheetDialog
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

internal class ShowBackgroundPermissionDialogAction(
    private val context: Context,
    private val dialog: SheetDialog,
    private val onSuccess: () -> Unit,
    private val onCancel: () -> Unit
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        val permissionView = context.run {
            BackgroundPermissionDialogView(this)
        }
        // BackgroundPermissionDialogSetup fills the SheetParams, setting this view as content and
        // turning cancelling off.
        val permissionDialog = SheetDialog(
            context = context,
            params = SheetDialog.SheetParams().apply {
                BackgroundPermissionDialogSetup(permissionView).invoke(this)
            }
        )
        permissionView.apply {
            topImageRes = R.drawable.ill_dialog_ignore_tips
            confirmString = context.getString(R.string.dialog_permission_background_confirm_6)
            confirmClickListener = OpenSettingsAndRunLambda(
                context,
                permissionDialog,
                onSuccess,
                onCancel
            )
            title = context.getString(R.string.dialog_permission_background_title1)
            cancelClickListener = OpenSettingsAndRunLambda2(
                context,
                permissionDialog,
                onSuccess,
                onCancel
            )
            contentSpanBuilder = IgnoreBatteryOptCancelSpanBuilder(context = context, view = permissionView)
            // Called after every property is assigned, so the refresh works with the final values.
            refreshViews()
        }
        permissionDialog.show()
    }
}
