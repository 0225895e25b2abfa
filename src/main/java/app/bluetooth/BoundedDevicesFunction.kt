/*
 * A suspend function object that returns the fragment's bonded devices.
 */
package app.bluetooth

class BoundedDevicesFunction(
    private val fragment: BluetoothSettingFragment
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return fragment.getBondedDevices()
    }
}
