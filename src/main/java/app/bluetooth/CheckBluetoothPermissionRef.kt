/*
 * Requests Bluetooth permissions through the fragment's permission helper, handing it a
 * RequestEnableAction built from the fragment and the given callback.
 */
package app.bluetooth

class CheckBluetoothPermissionRef(private val receiver: BluetoothSettingFragment) :
    (() -> Unit) -> Unit {
    override fun invoke(checkBluetoothPermission: () -> Unit) {
        receiver.permissionHelper.requestBluetoothPermissions(
            RequestEnableAction(
                receiver,
                checkBluetoothPermission
            )
        )
    }
}
