/*
 * Click handler that opens a titled list of the given options and routes the picked item to a
 * RepeatModeSelectAction sharing this binding, option list and dialog view.
 */
package app.dialog.action

import android.content.Context
import android.view.View
import app.databinding.EditEventBinding
import app.dialog2.PermissionDialogs
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.EditEventDialogView
import kotlin.jvm.internal.Lambda

class ChooseDialogOpenAction(val dialogView: EditEventDialogView,
                             val context: Context,
                             val options: List<String>,
                             val binding: EditEventBinding
) : Lambda<Unit>(1), Function1<View, Unit> {

    // Opens the repeat mode list and keeps the dialog so the selection can close it
    override fun invoke(view: View) {
        // The list dialog is kept on the dialog view so RepeatModeSelectAction can dismiss it
        // after a pick; each click replaces the stored reference.
        dialogView.repeatModeDialog = PermissionDialogs.showItemListDialog(context,
            options, context.getString(R.string.choose_dialog_title),
            onItemListener = RepeatModeSelectAction(binding, options,
                dialogView)
        )
    }
}
