/*
 * Click handler that runs the mode dialog's negative callback if one is set and ignores the
 * clicked view.
 */
package app.dialog.action

import android.view.View
import io.belvinor.android.box.ui.dialog.EditEventModeDialogView
import kotlin.jvm.internal.Lambda

class ModeNegativeAction(val dialogView: EditEventModeDialogView) :
    Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        dialogView.onNegative?.invoke()
    }
}
