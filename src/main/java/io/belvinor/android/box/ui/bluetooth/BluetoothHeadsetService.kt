/*
 * Service that keeps a BluetoothHeadsetReceiver subscribed to Bluetooth ACL connect and disconnect
 * broadcasts and to battery-level changes while it is alive. The receiver is registered in
 * onCreate and unregistered in onDestroy, so it is registered exactly for the service's lifetime.
 * The companion's sync starts or stops the service to match the stored headset pop-up switch.
 */
package io.belvinor.android.box.ui.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleService
import app.bluetooth.BluetoothHeadsetReceiver
import app.util.BundleUtils
import app.widget10.SettingsStore

class BluetoothHeadsetService : LifecycleService() {

    val receiver = BluetoothHeadsetReceiver()

    override fun onCreate() {
        super.onCreate()
        BundleUtils.trace { "注册了BluetoothDeviceReceiver" }
        BundleUtils.log { "耳机连接 启动服务" }

        val intent = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            // Given as a raw action string, and delivered to the same receiver as the ACL events.
            addAction("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED") // 感知电量更新
        }
        registerReceiver(receiver, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        BundleUtils.log { "耳机连接 销毁服务" }
        unregisterReceiver(receiver)
    }

    companion object {
        /**
         * The receiver only acts while the headset pop-up is switched on
         * ("key_bluetooth_headset_enable"), so the service runs exactly then.
         */
        @JvmStatic
        fun sync(context: Context) {
            val intent = Intent(context, BluetoothHeadsetService::class.java)
            // Reads false when the setting is missing, so the service stays stopped until the
            // switch is on. Calling startService on a running service does not create a second
            // instance.
            if (SettingsStore.get(false, "key_bluetooth_headset_enable")) {
                context.startService(intent)
            } else {
                context.stopService(intent)
            }
        }
    }
}
