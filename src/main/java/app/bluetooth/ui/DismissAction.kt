/*
 * Wraps an AlertDialog as a no-argument function that dismisses it.
 */
package app.bluetooth.ui

import androidx.appcompat.app.AlertDialog

class DismissAction(private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
