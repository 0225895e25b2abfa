/*
 * Closes the given AlertDialog when it is invoked as a plain action.
 */
package app.bluetooth.ui

import androidx.appcompat.app.AlertDialog

internal class DialogDismissAction(private val dialog: AlertDialog) : () -> Unit{
    override fun invoke() {
        dialog.dismiss()
    }

}
