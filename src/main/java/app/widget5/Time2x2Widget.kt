/*
 * Draws a 2x2 digital clock widget from a per-widget time setting. updateViews finds the stored
 * widget row and uses its sortOrder to load the time setting. It applies the text colour and one
 * of two layouts, fills in the clock digits, makes a tap open Time2x2SettingActivity and starts a
 * helper service the first time. The intent returned by that start stays in serviceIntent until
 * onCleared resets it.
 */
package app.widget5

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import app.widget6.TimeWidgetProvider
import app.widget6.WidgetHelper
import com.box.picai.R
import io.belvinor.android.box.setting.Time2x2SettingActivity
import java.util.Calendar

class Time2x2Widget(context: android.content.Context) : TimeWidgetProvider(context, app.widget8.Widget2x2ClassResolver::class) {

    /**
     * Null means startService has not been called from this instance since creation or the last
     * onCleared.
     */
    var serviceIntent: Intent? = null

    override fun getWidgetType(): String = "time1"

    override fun getWidgetFamily() = "small"

    override fun loadDefaultData(): Any? = null

    private fun bindService() {
        if (serviceIntent == null) {
            serviceIntent = WidgetHelper.startService(context)
        }
    }

    override fun updateViews(views: RemoteViews, appWidgetId: Int) {
        val db = WidgetDatabase.getInstance(context).database
        val widgetEntity = db.desktopWidgetDao().findByAppWidgetId(appWidgetId)
        val config = widgetEntity?.let { db.timeWidgetDao().findById(it.sortOrder) }
        if (config != null) {
            var textColor = config.textColor
            // White is skipped, so only other colours are pushed, and only onto the two hour
            // views.
            if (textColor != Color.WHITE) {
                views.setTextColor(R.id.tvHour2, textColor)
                views.setTextColor(R.id.tvHour1, textColor)
            }
            var style = config.style
            // Style 1 shows the first layout; every other value shows the second.
            if (style == 1) {
                views.setViewVisibility(R.id.rlContent1, View.VISIBLE)
                views.setViewVisibility(R.id.rlContent2, View.GONE)
            } else {
                views.setViewVisibility(R.id.rlContent1, View.GONE)
                views.setViewVisibility(R.id.rlContent2, View.VISIBLE)
            }
            updateClock(views, style)
        } else {
            // Without a stored widget or setting, the clock falls back to style 1 and visibility is
            // left untouched.
            updateClock(views, 1)
        }
        setClickIntent(views, android.R.id.background, Time2x2SettingActivity::class.java,
            appWidgetId, 0, appWidgetId, widgetEntity?.sortOrder)
        bindService()
    }

    override fun onCleared() {
        // Calls startService again and resets the field, so the next updateViews calls
        // startService once more.
        if (serviceIntent != null) {
            WidgetHelper.startService(context)
            serviceIntent = null
        }
    }

    companion object {

        fun updateClock(views: RemoteViews, style: Int) {
            val cal = Calendar.getInstance()
            // HOUR_OF_DAY runs 0 to 23, so afternoon hours stay in 24-hour form, e.g. 15 shows as
            // "15" beside "Pm".
            val hour = cal[Calendar.HOUR_OF_DAY]
            val minute = cal[Calendar.MINUTE]
            val t = cal[Calendar.AM_PM]
            if (style == 1) {
                // Single digits get a leading zero: hour 7 and minute 5 show as "07" and "05".
                views.setTextViewText(R.id.tvHour1, if (hour >= 10) hour.toString() else "0" + hour)
                views.setTextViewText(R.id.tvMinute1, if (minute >= 10) minute.toString() else "0" +
                    minute)
                views.setTextViewText(R.id.tvApm1, if (t != 0) {
                    "Pm"
                } else
                    "Am")
            } else {
                views.setTextViewText(R.id.tvHour2, if (hour >= 10) hour.toString() else "0" + hour)
                views.setTextViewText(R.id.tvMinute2, if (minute >= 10) minute.toString() else "0" +
                    minute)
                views.setTextViewText(R.id.tvApm2, if (t != 0) {
                    "Pm"
                } else
                    "Am")
            }
        }
    }

}
