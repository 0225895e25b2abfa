/*
 * Sets hasOverlayPermission to true in the guide state, then calls the view model's
 * updateGuideStep.
 */
package app.bluetooth.ui

import app.bluetooth.headset.BluetoothHeadsetViewModel

class ResetSettingsAction(
    private val bluetoothViewModel: BluetoothHeadsetViewModel
) : () -> Unit {
    override fun invoke() {
        // Written first, so updateGuideStep runs after the flag is already true.
        bluetoothViewModel.guideUiStateFlow.value = bluetoothViewModel.guideUiState.value.copy(hasOverlayPermission = true)
        bluetoothViewModel.updateGuideStep()
    }
}
