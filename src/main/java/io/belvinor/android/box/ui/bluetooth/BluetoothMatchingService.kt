/*
 * Service that keeps an AclConnectReceiver registered for Bluetooth ACL-connected broadcasts while
 * it is alive. It registers the receiver in onCreate and unregisters it in onDestroy.
 */
package io.belvinor.android.box.ui.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import androidx.lifecycle.LifecycleService
import app.bluetooth.AclConnectReceiver
import app.util.BundleUtils

class BluetoothMatchingService : LifecycleService() {

    val receiver = AclConnectReceiver()

    override fun onCreate() {
        super.onCreate()

        val intent = IntentFilter().apply {
            // Only connect events are filtered, so disconnections never reach this receiver.
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        }

        BundleUtils.log { "耳机故障检测：registerReceiver(bluetoothMatchingReceiver, intent)" }
        registerReceiver(receiver, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        BundleUtils.log { "耳机故障检测：unregisterReceiver(bluetoothMatchingReceiver)" }
        unregisterReceiver(receiver)
    }
}
