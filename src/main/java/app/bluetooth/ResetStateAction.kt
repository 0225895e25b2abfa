/*
 * Turns on the device select dialog by copying the current dialog state with only that flag set,
 * then logs through DialogStateLogAction.
 */
package app.bluetooth

import app.bluetooth.headset.DialogStateLogAction
import app.util.BundleUtils

internal class ResetStateAction(val fragment: BluetoothSettingFragment) : () -> Unit {
    override operator fun invoke() {
        val viewModel = this.fragment.viewModel
        val state = viewModel.dialogUiState.value
        viewModel.dialogUiStateFlow.value = state.copy(showDeviceSelectDialog = true)
        BundleUtils.logAction(DialogStateLogAction(viewModel))
    }
}
