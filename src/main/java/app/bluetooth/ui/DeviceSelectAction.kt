/*
 * Binds one Bluetooth device to a selector, so a no-argument call passes that device to it.
 */
package app.bluetooth.ui

import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth

class DeviceSelectAction(
    private val deviceSelector: (Bluetooth) -> Unit,
    private val device: Bluetooth
) : () -> Unit {
    override fun invoke() {
        deviceSelector(device)
    }
}
