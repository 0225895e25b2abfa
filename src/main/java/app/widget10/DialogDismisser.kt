/*
 * Function0 wrapper that dismisses the given AlertDialog each time it runs.
 */
package app.widget10

import androidx.appcompat.app.AlertDialog

class DialogDismisser(
    private val dialog: AlertDialog
) : Function0<Unit>{
    override fun invoke() {
        dialog.dismiss()
    }
}
