/*
 * Suspends while fetching the bonded devices, then hands the list to the view model's
 * onDevicesLoaded.
 */
package app.bluetooth.ui

import app.bluetooth.headset.BluetoothHeadsetViewModel
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth

suspend fun PairedDevicesLoader(
    viewModel: BluetoothHeadsetViewModel,
    getBondedDevices: suspend () -> List<Bluetooth>
) {
    // If this throws, the exception propagates and the view model is not updated.
    val devices = getBondedDevices()
    viewModel.onDevicesLoaded(devices)
}
