/*
 * Launches the fragment's advanced-setting screen with a block to run later. When the launcher
 * invokes that block, it reloads the selected headset's record from the database. It then copies
 * the record's enhanced-mode flag, theme and dismiss delay into the view model's headset UI state.
 * If there is no selected address or no stored record, the state stays unchanged.
 */
package app.bluetooth

import app.core.AppHolder
import app.room.util.WidgetDatabase

class ShowPermissionDialogAction(
    private val fragment: BluetoothSettingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.advancedSettingLauncher.launch {
            val viewModel = fragment.viewModel
            val selectedDevice = viewModel.headsetUiState.value.selectedDevice
            val address = selectedDevice?.address
            if (!address.isNullOrEmpty()) {
                val animationData = WidgetDatabase.getInstance(AppHolder.context)
                    .database.bluetoothAnimationDao().findByAddress(address)
                if (animationData != null) {
                    viewModel.headsetUiStateFlow.value = viewModel.headsetUiState.value.copy(
                        isEnhancedModeEnable = animationData.isEnhancedModeEnable,
                        theme = animationData.theme,
                        dismissDelay = animationData.dismissDelay
                    )
                }
            }
        }
    }
}
