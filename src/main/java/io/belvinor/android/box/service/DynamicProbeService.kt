package io.belvinor.android.box.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.LifecycleService
import app.util.log
import app.widget10.SettingsStore

/**
 * The dynamic island's content probe (started by the island type settings while the island is on):
 * watches the phone's charging and, while the "charging" type is picked, asks the island
 * (DynamicIslandService) to show the battery level with ACTION_DYNAMIC_ISLAND_DOT_REFRESH, and to
 * hide it again (ACTION_DYNAMIC_ISLAND_DOT_DISMISS) when the charger comes off.
 */
class DynamicProbeService: LifecycleService() {

  private var charging = false

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
      val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
      val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
      if (plugged && SettingsStore.get(true, "key_dynamic_island_charging_is_open")) {
        charging = true
        if (level >= 0) dot("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH") {
          putExtra("dynamic_island_charging", level * 100 / scale)
        }
      } else if (charging) {
        charging = false
        dot("io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_DISMISS") {}
      }
    }
  }

  /**
   * Logs creation before LifecycleService runs its own onCreate.
   */
  override fun onCreate() {
    log(OnCreateLogAction)
    super.onCreate()
    startService(Intent(this, DynamicIslandService::class.java))
    registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
  }

  override fun onDestroy() {
    super.onDestroy()
    unregisterReceiver(receiver)
  }

  private fun dot(action: String, extras: Intent.() -> Unit) {
    sendBroadcast(Intent(action).setPackage(packageName).apply(extras))
  }
}
