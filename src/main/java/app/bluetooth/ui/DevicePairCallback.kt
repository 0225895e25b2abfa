/*
 * Function object passing only the first element of its stored triple to the callback.
 */
package app.bluetooth.ui

class DevicePairCallback(
    private val callback: (String) -> Unit,
    private val device: Triple<String, String, Int>
) : () -> Unit {
    override fun invoke() {
        callback(device.first)
    }
}
