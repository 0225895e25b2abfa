/*
 * Broadcasts only the headset address to this app's own package under a new-device action,
 * returning sendBroadcast's outcome as a Result<Unit> instead of throwing.
 */
package app.widget10

import android.content.Context
import android.content.Intent

class HeadsetNewDeviceBroadcast(val context: Context, val address: String) {
    operator fun invoke() = runCatching {
        context.sendBroadcast(
            Intent()
                .setAction("io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_NEW_DEVICE_CONNECTED")
                .putExtra("bl_hs_address", address)
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        )
    }
}
