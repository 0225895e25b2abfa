/*
 * Titles the event with the given value and fills its content with this device's name.
 */
package app.analytics.events

import android.bluetooth.BluetoothAdapter
import android.provider.Settings
import app.analytics.EventBuilder
import app.core.AppHolder

class DeviceNameEvent(private val value: String) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        // The name is read when this lambda runs, trying the global device name, then the default
        // Bluetooth adapter's name, then an empty string.
        eventBuilder.contentInfoBuilder = {
            setTitle2(value)
            val deviceName = Settings.Global.getString(AppHolder.context.contentResolver, Settings.Global.DEVICE_NAME)
            setContent2(deviceName ?: (BluetoothAdapter.getDefaultAdapter()?.name ?: ""))
        }
    }
}
