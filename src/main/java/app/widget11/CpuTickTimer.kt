/*
 * Every three minutes over a 24-hour countdown, reads CPU temperature and battery level from
 * DeviceInfoUtils and partially updates each small electric-fan-sys-info widget through the shared
 * BatteryWidgetController. When the countdown finishes, it restarts whatever timer the controller
 * holds.
 */
package app.widget11

import android.os.CountDownTimer
import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import app.widget10.DeviceInfoUtils
import com.box.picai.R

class CpuTickTimer(val mgr: BatteryWidgetController) : CountDownTimer(24 * 60 * 60 * 1000L, 3 * 60 * 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        val cpuView = RemoteViews(mgr.context.packageName, R.layout.app_widget_electric_fan_sys_info)
        val cpuTemperature = DeviceInfoUtils.getCpuTemperature()
        cpuView.setTextViewText(R.id.tvCpuTemperature, cpuTemperature)
        val batteryLevel = DeviceInfoUtils.getBatteryLevel()
        cpuView.setTextViewText(R.id.tvBattery, "${batteryLevel}%")
        cpuView.setProgressBar(R.id.progressBattery, 100, batteryLevel, false)
        // Calling runCatching on the context makes this the Context and swallows database
        // failures.
        mgr.context.runCatching {
            WidgetDatabase.getInstance(this).database.widgetDao().getSettingByWidgetName("electric-fan-sys-info", "small")?.forEach {
                mgr.appWidgetManager.value?.partiallyUpdateAppWidget(it.style, cpuView)
            }
        }
    }

    override fun onFinish() {
        mgr.timer?.start()
    }
}
