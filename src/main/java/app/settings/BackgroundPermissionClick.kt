/*
 * Click handler that builds and shows a SheetDialog holding a BackgroundPermissionDialogView. It
 * fills SheetParams through ConfigDialogNotCancelableLambda4 and creates the dialog from them. It
 * then sets the view's image, texts, span builder and listeners, refreshes the view, and shows the
 * dialog.
 */
package app.settings

import android.view.View
import app.dialog2.AccessibilityTipsLambda
import app.dialog2.ConfigDialogNotCancelableLambda4
import app.dialog2.DismissDialogLambda3
import app.dialog2.ShowViewContextPermissionLambda
import app.task.SheetDialog
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

class BackgroundPermissionClick(private val fragment: AdvancedSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = fragment.requireActivity()
        val contentView = BackgroundPermissionDialogView(activity)
        val params = SheetDialog.SheetParams()
        ConfigDialogNotCancelableLambda4(contentView).invoke(params)
        // The dialog is created before the view is configured because both click listeners below
        // take a reference to it.
        val dialog = SheetDialog(activity, params)
        contentView.apply {
            topImageRes = R.drawable.ill_dialog_accessibility_bg_dialog
            confirmString =
                activity.getString(R.string.dialog_permission_background_confirm_7)
            cancelString = activity.getString(R.string.dialog_cancel_next_time)
            confirmClickListener = ShowViewContextPermissionLambda(dialog, this)
            title =
                context.getString(R.string.dialog_accessiblity_title)
            cancelClickListener = DismissDialogLambda3(dialog)
            contentSpanBuilder = AccessibilityTipsLambda(activity)
            refreshViews()
        }
        dialog.show()
    }
}
