/*
 * On battery-change broadcasts, computes the charge percentage and, only when it differs from the
 * last seen value, partially updates the system-info and Bluetooth widget instances found in the
 * widget database. The manager is fetched once per receiver instance and kept in a field, as is
 * the last level. Each database query is wrapped in runCatching, so a failed lookup just skips
 * that widget family.
 */
package app.widget11

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import app.util.logD
import app.widget7.BluetoothWidget
import com.box.picai.R

/**
 * 监听电池信息变化
 */
class BatteryWidgetReceiver : BroadcastReceiver() {

    var appWidgetManager : AppWidgetManager? = null
    /**
     * Starts at 0, so a first broadcast reporting 0% is treated as unchanged and ignored.
     */
    var batteryLevel = 0

    override fun onReceive(context: Context, intent: Intent) {
        if(appWidgetManager == null){
            appWidgetManager = AppWidgetManager.getInstance(context)
        }
        logD { "BatteryChangedReceiver ${intent.action}" }
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                val level = intent.extras?.getInt("level") ?: 0
                val scale = intent.extras?.getInt("scale") ?: 100
                // Percentage of scale, e.g. level 45 with scale 50 gives 90, and integer division
                // truncates any fraction.
                val newBatteryLevel = level * 100 / scale
                if (batteryLevel == newBatteryLevel) return
                batteryLevel = newBatteryLevel
                // 推送到电池信息
                runCatching {
                    WidgetDatabase.getInstance(context).database.widgetDao().getSettingByWidgetName("electric-fan-sys-info", "small")
                }.onSuccess {wl ->
                    wl?.forEach {
                        val rv = RemoteViews(context.packageName, R.layout.app_widget_electric_fan_sys_info)
                        rv.setTextViewText(R.id.tvBattery, "${newBatteryLevel}%")
                        rv.setProgressBar(R.id.progressBattery, 100, newBatteryLevel, false)
                        // pushUpdate queries the same rows again and applies the views to each, so
                        // this runs once per row found.
                        pushUpdate(context, rv, "electric-fan-sys-info")
                    }
                }
                // 蓝牙设备电量变化
                runCatching {
                    WidgetDatabase.getInstance(context).database.widgetDao().getSettingByWidgetName("bluetooth", "small")
                }.onSuccess {wl ->
                    wl?.forEach {
                        val rv = RemoteViews(context.packageName, R.layout.app_widget_bluetooth)
                        val widget = BluetoothWidget(context)
                        widget.updateViews(rv, it.style)
                        // The row's style value is passed as the app widget id.
                        runCatching { appWidgetManager?.partiallyUpdateAppWidget(it.style, rv) }
                    }
                }
            }
        }
    }

    private fun pushUpdate(context: Context, views: RemoteViews, widgetName: String) {
        runCatching {
            WidgetDatabase.getInstance(context).database.widgetDao().getSettingByWidgetName(widgetName, "small")?.forEach { item ->
                appWidgetManager?.partiallyUpdateAppWidget(item.style, views)
            }
        }
    }
}
