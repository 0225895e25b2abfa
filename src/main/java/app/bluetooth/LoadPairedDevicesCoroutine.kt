/*
 * Pushes the adapter's bonded devices into the view model only when Bluetooth is enabled and, from
 * API S on, BLUETOOTH_CONNECT is granted; otherwise the device list is left as it is.
 */
package app.bluetooth

import android.Manifest
import android.os.Build
import app.permission.PermissionRequester

/**
 * Coroutine for loading paired Bluetooth devices.
 */
suspend fun BluetoothSettingFragment.loadPairedDevicesCoroutine() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        if (bluetoothAdapter?.isEnabled == true) {
            viewModel.updateDevices(getBondedDevices())
        }
    } else {
        if (PermissionRequester.PermissionUtils.isPermissionGranted(
                requireContext(), Manifest.permission.BLUETOOTH_CONNECT
            )
        ) {
            if (bluetoothAdapter?.isEnabled == true) {
                viewModel.updateDevices(getBondedDevices())
            }
        }
    }
}
