/*
 * Function object that dismisses the wrapped dialog, usable wherever a () -> Unit callback is
 * expected.
 */
package io.belvinor.android.box.ui.bluetooth

import androidx.appcompat.app.AlertDialog

class DismissDialogAction(private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
