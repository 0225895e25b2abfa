/*
 * Click handler that forwards to the dialog's cancel callback; when no callback is set, the click
 * does nothing.
 */
package app.dialog.action

import android.view.View
import io.belvinor.android.box.ui.dialog.EditEventDialogView
import kotlin.jvm.internal.Lambda

class EditEventCancelAction(val dialogView: EditEventDialogView) :
    Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        dialogView.onCancel?.invoke()
    }
}
