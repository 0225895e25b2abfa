package io.belvinor.android.box.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import app.ui3.dipToPixels
import app.widget10.SettingsStore
import com.box.picai.R

/**
 * The dynamic-island dot: an overlay at the stored position and size (x from the screen centre, y
 * from the top) showing the headset battery, or the phone's while DynamicProbeService reports
 * charging ("dynamic_island_charging"), or the playing song's / a notification's title
 * ("dynamic_island_text"). ACTION_DYNAMIC_ISLAND_DOT_REFRESH draws it (a slider
 * being dragged sends its value in the extra of the same key), ..._DOT_DISMISS removes it and
 * ACTION_BLUETOOTH_HEADSET_BATTERY_CHANGED updates its level.
 */
class DynamicIslandService: LifecycleService() {

  private lateinit var windowManager: WindowManager
  private var dot: TextView? = null
  private var level = -1
  /** The phone's level while DynamicProbeService reports charging, else -1. */
  private var charging = -1
  /** A song's or a notification's title sent by MusicNotificationListener ("dynamic_island_text"). */
  private var text: String? = null

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        ACTION_REFRESH -> refresh(intent)
        ACTION_DISMISS -> dismiss()
        ACTION_BATTERY_CHANGED -> {
          val left = intent.getIntExtra("bl_hs_battery_left", -1)
          val right = intent.getIntExtra("bl_hs_battery_right", -1)
          level = intent.getIntExtra("bl_hs_battery", -1).takeIf { it >= 0 }
            ?: if (left >= 0 && right >= 0) (left + right) / 2 else -1
          dot?.text = levelText()
        }
      }
    }
  }

  override fun onCreate() {
    super.onCreate()
    windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val filter = IntentFilter().apply {
      addAction(ACTION_REFRESH)
      addAction(ACTION_DISMISS)
      addAction(ACTION_BATTERY_CHANGED)
    }
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
  }

  override fun onDestroy() {
    super.onDestroy()
    unregisterReceiver(receiver)
    dismiss()
  }

  private fun refresh(intent: Intent) {
    charging = intent.getIntExtra("dynamic_island_charging", -1)
    text = intent.getStringExtra("dynamic_island_text")
    if (intent.hasExtra("bl_hs_battery")) {
      // A headset connecting: shown only while the island and its headset type are switched on.
      if (!SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open")) return
      if (!SettingsStore.get(true, "key_dynamic_island_headset_is_open")) return
      level = intent.getIntExtra("bl_hs_battery", -1)
    }
    if (!Settings.canDrawOverlays(this)) return
    val params = WindowManager.LayoutParams(
      value(intent, "key_bluetooth_headset_dynamic_island_dot_width", dipToPixels(20, this)),
      value(intent, "key_bluetooth_headset_dynamic_island_dot_height", dipToPixels(20, this)),
      WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
      PixelFormat.TRANSLUCENT
    ).apply {
      gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
      x = value(intent, "key_bluetooth_headset_dynamic_island_x_value", 0)
      y = value(intent, "key_bluetooth_headset_dynamic_island_y_value", 0)
    }
    val shown = dot
    if (shown == null) {
      val view = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_island, null) as TextView
      windowManager.addView(view, params)
      dot = view
    } else {
      windowManager.updateViewLayout(shown, params)
    }
    dot?.text = levelText()
  }

  /** The value in flight from a slider, else the stored one. */
  private fun value(intent: Intent, key: String, default: Int): Int =
    intent.getIntExtra(key, SettingsStore.getStoredValue(default, key))

  private fun levelText(): String = when {
    charging >= 0 -> "\u26A1$charging%"
    text != null -> text.orEmpty()
    level >= 0 -> "$level%"
    else -> ""
  }

  private fun dismiss() {
    dot?.let { windowManager.removeView(it) }
    dot = null
  }

  private companion object {
    const val ACTION_REFRESH = "io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH"
    const val ACTION_DISMISS = "io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_DISMISS"
    const val ACTION_BATTERY_CHANGED = "io.belvinor.android.box.ACTION_BLUETOOTH_HEADSET_BATTERY_CHANGED"
  }
}
