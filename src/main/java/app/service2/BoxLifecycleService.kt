/*
 * Shows a headset pop-up window in response to the app's own headset-connected and battery-changed
 * broadcasts while the service is alive. onCreate builds the pop-up before it registers the
 * receiver, so onReceive never reaches the lateinit field unset. onDestroy unregisters, then
 * dismisses.
 */
package app.service2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import app.bluetooth.HeadsetPopupWindow

/**
 * Overrides must call super so LifecycleService dispatches its lifecycle events.
 * While it runs, the headset pop-up follows the app's connected and battery broadcasts.
 */
class BoxLifecycleService : LifecycleService(){

    private lateinit var popup: HeadsetPopupWindow

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CONNECTED -> popup.show(intent)
                ACTION_BATTERY_CHANGED -> popup.updateBattery(intent)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        popup = HeadsetPopupWindow(this)
        val filter = IntentFilter().apply {
            addAction(ACTION_CONNECTED)
            addAction(ACTION_BATTERY_CHANGED)
        }
        // Not exported, so broadcasts with these actions sent by other apps are not delivered
        // here.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the single registration in onCreate, so no broadcast reaches the pop-up after
        // it is dismissed.
        unregisterReceiver(receiver)
        popup.dismiss()
    }

    private companion object {
        const val ACTION_CONNECTED = "io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_CONNECTED"
        const val ACTION_BATTERY_CHANGED = "io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_BATTERY_CHANGED"
    }
}
