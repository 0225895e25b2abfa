/*
 * Listens for ACL connection broadcasts and posts a RematchingEvent carrying the connected
 * device's address and name on the default EventBus.
 */
package app.bluetooth

import org.greenrobot.eventbus.EventBus
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.BundleUtils
import bluetooth.event.RematchingEvent

public class AclConnectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Every other action delivered to this receiver is ignored.
        if (intent.action == "android.bluetooth.device.action.ACL_CONNECTED") {
            val device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE") as BluetoothDevice?
            BundleUtils.logLazy { "\u8033\u673a\u6545\u969c\u68c0\u6d4b\uff1a${device} " }
            // When the intent has no device extra, it is only logged and no event is posted.
            if (device != null) {
                val event = RematchingEvent(
                    device.address,
                    device.name
                )
                EventBus.getDefault().post(event)
            }
        }
    }
}
