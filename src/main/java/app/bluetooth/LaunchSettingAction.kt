/*
 * Invoking it launches the activity's enableBluetoothLauncher, with onGranted passed as the launch
 * input.
 */
package app.bluetooth

import io.belvinor.android.box.ui.bluetooth.BluetoothAdvancedSettingActivity

class LaunchSettingAction(
    private val activity: BluetoothAdvancedSettingActivity,
    private val onGranted: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.enableBluetoothLauncher.launch(onGranted)
    }
}
