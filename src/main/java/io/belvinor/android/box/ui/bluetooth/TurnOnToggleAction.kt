package io.belvinor.android.box.ui.bluetooth

import app.bluetooth.headset.BluetoothAdvancedSettingViewModel

/**
 * Runs once Bluetooth has been turned on from the advanced settings switch: marks the setting
 * as being saved.
 */
class TurnOnToggleAction(private val viewModel: BluetoothAdvancedSettingViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.saving.value = true
    }
}
