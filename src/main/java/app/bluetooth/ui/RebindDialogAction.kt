/*
 * Action for rebinding a headset. It first runs onConfirm, then asks the user to confirm in a
 * dialog. Only the dialog's right button logs the device name and address and posts
 * ResetBluetoothDeviceEvent on the default EventBus.
 */
package app.bluetooth.ui

import org.greenrobot.eventbus.EventBus
import android.content.Context
import app.util.BundleUtils
import app.util.DialogUtils
import bluetooth.event.ResetBluetoothDeviceEvent

internal class RebindDialogAction(
    private val onConfirm: () -> Unit,
    private val context: Context,
    private val deviceName: String,
    private val address: String,
) : () -> Unit {
    override fun invoke() {
        // onConfirm runs before the dialog is shown, so it runs even when the user later backs
        // out.
        onConfirm()

        // The left button is null, so declining does nothing further. The event carries address
        // first, then deviceName.
        DialogUtils.showDialog(context, title = "重新绑定耳机", message = "确定要使用新的${deviceName}设备覆盖当前配置吗？", onLeftClick = null, onRightClick = {
            BundleUtils.logMessage { "耳机故障检测：重新绑定name=$deviceName address=$address" }
            EventBus.getDefault().post(ResetBluetoothDeviceEvent(address, deviceName))
        })
    }
}
