/*
 * Passes the fragment's bonded devices to its view model's onDevicesLoaded.
 */
package app.bluetooth

suspend fun loadDevicesCoroutine(fragment: BluetoothSettingFragment) {
    val viewModel = fragment.viewModel
    val devices = fragment.getBondedDevices()
    viewModel.onDevicesLoaded(devices)
}
