/*
 * Closes the cancel-user dialog by calling its dismiss listener; the clicked view is ignored.
 */
package app.profile

import android.view.View
import io.belvinor.android.box.ui.user.CancelUserDialogView

/**
 * A (View) -> Unit.
 */
class DismissClickListener(private val dialogView: CancelUserDialogView) : (View) -> Unit {
    override fun invoke(view: View) {
        dialogView.dismissListener.invoke()
    }
}
