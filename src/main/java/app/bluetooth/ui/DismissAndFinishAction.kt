/*
 * Dismisses the given dialog and then calls the view model's logDialogState, in that order.
 */
package app.bluetooth.ui

import androidx.appcompat.app.AlertDialog
import app.bluetooth.headset.BluetoothHeadsetViewModel

internal class DismissAndFinishAction(
    val dialog: AlertDialog,
    val vm: BluetoothHeadsetViewModel
) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        vm.logDialogState()
    }
}
