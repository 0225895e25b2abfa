/*
 * A timer task that renders the current hour, minute and AM/PM into a new 2x2 time layout. It
 * partially updates every stored "time1"/"small" widget and does nothing while the WidgetState is
 * inactive.
 */
package app.widget11

import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import com.box.picai.R
import java.util.Calendar
import java.util.TimerTask

class TimeWidgetUpdateTask(
    private val state: WidgetState,
) : TimerTask() {
    override fun run() {
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val apm = cal.get(Calendar.AM_PM)
        val ctx = state.context
        val updater = TimeDigitsUpdater(hour, minute, apm)

        kotlin.runCatching {
            // Because runCatching is inline, this return exits run() directly. Errors from
            // building or pushing views are printed, not rethrown.
            if (!state.active) return

            val views = RemoteViews(ctx.packageName, R.layout.app_widget_time_2x2)
            updater(views)

            val dao = WidgetDatabase.getInstance(ctx).database.widgetDao()
            dao.getWidgets("time1", "small")?.forEach {
                state.appWidgetManager?.partiallyUpdateAppWidget(it.style, views)
            }
        }.exceptionOrNull()?.printStackTrace()
    }
}
