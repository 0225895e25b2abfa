/*
 * Composes the Bluetooth advanced settings screen and routes its callbacks back to the host
 * activity. Turning the enhanced toggle on first passes through the activity's Bluetooth
 * permission request, which then runs a TurnOnToggleAction on the view model. Turning it off
 * writes false straight to the view model. BLE permission requests run the given action only
 * through that same permission flow.
 */
package io.belvinor.android.box.ui.bluetooth

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bluetooth.LaunchSettingAction
import app.bluetooth.headset.BluetoothAdvancedSettingViewModel
import app.bluetooth.ui.BluetoothAdvancedSetting

class AdvancedScreenContent(private val activity: BluetoothAdvancedSettingActivity) {
    @Composable
    operator fun invoke() {
        val viewModel: BluetoothAdvancedSettingViewModel = viewModel()
        BluetoothAdvancedSetting(viewModel = viewModel, onFinish = {
            activity.finish()
        }, onEnhancedToggle = { shouldEnable: Boolean ->
            if (shouldEnable) {
                activity.settingsLazy.value.requestBluetoothPermissions(
                    LaunchSettingAction(
                        activity,
                        TurnOnToggleAction(viewModel)
                    ))
            } else {
                // Turning off asks for no permission, so the view model is updated at once.
                viewModel.setEnabled(false)
            }
        }, onRequestBlePermission = { action: () -> Unit ->
            activity.settingsLazy.value.requestBluetoothPermissions {
                action()
            }
        })
    }
}
