/*
 * Invoking this asks to enable Bluetooth and runs the action only on RESULT_OK.
 */
package app.bluetooth

internal class RequestEnableAction(
    private val fragment: BluetoothSettingFragment,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        fragment.enableBluetoothLauncher.launch(UnitActionInvoker(action))
    }
}
