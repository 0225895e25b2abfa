/*
 * Shares a context, a lazily created AppWidgetManager and a CpuTickTimer slot with that timer.
 */
package app.widget11

import android.appwidget.AppWidgetManager
import android.content.Context

class BatteryWidgetController(val context: Context) {
    val appWidgetManager: Lazy<AppWidgetManager?> = lazy {
        AppWidgetManager.getInstance(context)
    }
    var timer: CpuTickTimer? = null
}
