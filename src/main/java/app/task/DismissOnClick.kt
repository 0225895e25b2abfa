/*
 * Click handler that closes the held bottom sheet dialog, whichever view was clicked.
 */
package app.task

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissOnClick(val dialog: BottomSheetDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
