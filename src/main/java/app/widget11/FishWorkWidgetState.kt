/*
 * Drives the work countdown widget from user settings. updateState clears the digits, loads the
 * shift, break and workday settings, and then either calls the rest callback or calls applyState.
 * applyState sorts the current time into one of five numeric states, redraws the status text and
 * starts an HourCountdownTimer to the next boundary. All drawing goes through pushToWidgets.
 * applyState reads the hour and minute fields that updateState fills in.
 */
package app.widget11

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.CountDownTimer
import android.widget.RemoteViews
import app.config2.AppSettings
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget6.WidgetHelper
import com.box.picai.R
import app.time.AppInfo
import app.state.WorkState
import java.util.Calendar
import java.util.Date

class FishWorkWidgetState(val context: Context) {

    /**
     * Shift bounds are reloaded on each updateState. An end hour below the start hour means the
     * shift runs past midnight.
     */
    var workStartHour: Int = 0
    var workStartMinute: Int = 0
    var workEndHour: Int = 0
    var workEndMinute: Int = 0

    var remoteViews: RemoteViews? = null
    var countdownTimer: CountDownTimer? = null

    /**
     * Break bounds default to -1, meaning unset. breakStart and secondBreak bound the first break;
     * thirdBreak and fourthBreak bound the second.
     */
    var breakStartHour: Int = -1
    var breakStartMinute: Int = -1
    var secondBreakHour: Int = -1
    var secondBreakMinute: Int = -1
    var windowStartHour: Int = -1
    var windowStartMinute: Int = -1
    var windowEndHour: Int = -1
    var windowEndMinute: Int = -1
    var thirdBreakHour: Int = -1
    var thirdBreakMinute: Int = -1
    var fourthBreakHour: Int = -1
    var fourthBreakMinute: Int = -1
    /**
     * Holds the current and previous computed state, from 1 to 5. applyState compares them to skip
     * redrawing when nothing changed.
     */
    var state: Int = 1
    var lastState: Int = 1

    var visible: Boolean = true

    val appWidgetManager: AppWidgetManager? by lazy {
        AppWidgetManager.getInstance(context)
    }

    var title: String = ""

    /**
     * All six digits are reset to zero and pushed first, so the old countdown is cleared before
     * the settings are read. restCallback handles non-working days and off-shift times; otherwise
     * applyState(true) runs.
     */
    fun updateState(restCallback: () -> Unit) {
        remoteViews = null
        val rv = RemoteViews(context.packageName, R.layout.app_widget_fish_work_countdown)
        remoteViews = rv
        rv.setImageViewResource(R.id.ivHourFirst, R.drawable.ic_widget_fish_number_0)
        rv.setImageViewResource(R.id.ivHourSecond, R.drawable.ic_widget_fish_number_0)
        rv.setImageViewResource(R.id.ivMinuteFirst, R.drawable.ic_widget_fish_number_0)
        rv.setImageViewResource(R.id.ivMinuteSecond, R.drawable.ic_widget_fish_number_0)
        rv.setImageViewResource(R.id.ivSecondFirst, R.drawable.ic_widget_fish_number_0)
        rv.setImageViewResource(R.id.ivSecondSecond, R.drawable.ic_widget_fish_number_0)
        pushToWidgets(rv)

        workStartHour = AppSettings.fishWorkCountdownStartHour.get() as Int
        workStartMinute = AppSettings.fishWorkCountdownStartMinute.get() as Int
        workEndHour = AppSettings.fishWorkCountdownEndHour.get() as Int
        workEndMinute = AppSettings.fishWorkCountdownEndMinute.get() as Int
        breakStartHour = AppSettings.fishWorkCountdownLunchStartHour.get() as Int
        breakStartMinute = AppSettings.fishWorkCountdownLunchStartMinute.get() as Int
        secondBreakHour = AppSettings.fishWorkCountdownLunchEndHour.get() as Int
        secondBreakMinute = AppSettings.fishWorkCountdownLunchEndMinute.get() as Int
        thirdBreakHour = AppSettings.fishWorkCountdownDinnerStartHour.get() as Int
        thirdBreakMinute = AppSettings.fishWorkCountdownDinnerStartMinute.get() as Int
        fourthBreakHour = AppSettings.fishWorkCountdownDinnerEndHour.get() as Int
        fourthBreakMinute = AppSettings.fishWorkCountdownDinnerEndMinute.get() as Int
        // The window starts one hour before the break at the same minute, with hour 0 wrapping to
        // 23. For example, 12:30 gives 11:30 and 0:15 gives 23:15. An unset -1 also maps to 23,
        // but applyState ignores that window.
        windowStartHour = if (breakStartHour - 1 < 0) 23 else breakStartHour - 1
        windowStartMinute = breakStartMinute
        windowEndHour = if (thirdBreakHour - 1 >= 0) thirdBreakHour - 1 else 23
        windowEndMinute = thirdBreakMinute

        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        val weekendDays = ArrayList<Int>()
        val workdays = AppSettings.fishWorkCountdownWorkday.get() as String
        // For example, "1,1,1,1,1,0,0" marks indexes 5 and 6, giving days 7 and 1 (Saturday and
        // Sunday). Any entry other than "0" counts as a workday.
        for ((idx, day) in workdays.split(",").withIndex()) {
            if (day == "0") {
                // Index 0 is Monday; map to Calendar.DAY_OF_WEEK (Sunday = 1).
                weekendDays.add(
                    when (idx) {
                        0 -> 2
                        1 -> 3
                        2 -> 4
                        3 -> 5
                        4 -> 6
                        5 -> 7
                        else -> 1
                    }
                )
            }
        }
        if (weekendDays.contains(dayOfWeek)) {
            restCallback()
            return
        }

        // Overnight shift, for example 22:30–06:30. At 03:10 the hour is neither the start nor the
        // end hour, so it is working. At 10:00 the hour lies strictly between end and start, so it
        // is rest. At 06:10 it is working, but at 22:10 it is rest because 10 < 30.
        if (workEndHour < workStartHour) {
            if (hour > workEndHour && hour < workStartHour) {
                restCallback()
            } else if (hour != workStartHour) {
                if (hour != workEndHour) {
                    applyState(true)
                } else if (minute < workEndMinute) {
                    applyState(true)
                } else {
                    restCallback()
                }
            } else if (minute < workStartMinute) {
                restCallback()
            } else {
                applyState(true)
            }
        } else {
            // A same-day shift is compared in minutes since midnight, with the start inclusive and
            // the end exclusive. For example, for 09:00–18:00, the time 18:00 gives 1080 >= 1080,
            // so it is rest. Equal start and end hours also land here.
            val totalMinutes = hour * 60 + minute
            val startTotal = workStartHour * 60 + workStartMinute
            val endTotal = workEndHour * 60 + workEndMinute
            if (totalMinutes < startTotal || totalMinutes >= endTotal) {
                restCallback()
            } else {
                applyState(true)
            }
        }
    }

    /**
     * Break windows are tested before the pre-break windows, so a time that falls in both gets the
     * break state. A window counts only when both bounds of its break are set.
     */
    fun applyState(forceUpdate: Boolean) {
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)

        if (WidgetHelper.isInTimeWindow(hour, minute, breakStartHour, breakStartMinute, secondBreakHour, secondBreakMinute) && breakStartHour != -1 && secondBreakHour != -1) {
            state = 3
        } else if (WidgetHelper.isInTimeWindow(hour, minute, thirdBreakHour, thirdBreakMinute, fourthBreakHour, fourthBreakMinute) && thirdBreakHour != -1 && fourthBreakHour != -1) {
            state = 5
        } else if (WidgetHelper.isInTimeWindow(hour, minute, windowStartHour, windowStartMinute, breakStartHour, breakStartMinute) && breakStartHour != -1 && secondBreakHour != -1) {
            state = 2
        } else if (WidgetHelper.isInTimeWindow(hour, minute, windowEndHour, windowEndMinute, thirdBreakHour, thirdBreakMinute) && thirdBreakHour != -1 && fourthBreakHour != -1) {
            state = 4
        } else {
            state = 1
        }

        // With forceUpdate false, an unchanged state skips both the redraw and the timer restart.
        // updateState always passes true.
        if (!forceUpdate && state == lastState) return

        lastState = state
        BundleUtils.log(WorkStateLogMessage2(state))
        // The label is chosen by WorkState.ordinal(state), not by the raw state. Ordinals outside
        // 1..4 show the working text.
        val statusText: String = when (WorkState.ordinal(state)) {
            1 -> context.getString(R.string.widget_fiwoco_status_lunch_ready)
            2 -> context.getString(R.string.widget_fiwoco_status_lunching)
            3 -> context.getString(R.string.widget_fiwoco_status_dinner_ready)
            4 -> context.getString(R.string.widget_fiwoco_status_dinnering)
            else -> context.getString(R.string.widget_fiwoco_status_working)
        }
        updateViews(WorkStateUpdate(statusText, this, state))

        // Any exception while computing the span or swapping timers is discarded without logging.
        // The old timer is cancelled before a new one starts, and a span that is not positive
        // starts none.
        kotlin.runCatching {
            val targetMs = when (WorkState.ordinal(state)) {
                1 -> millisUntil(breakStartHour, breakStartMinute)
                2 -> millisUntil(secondBreakHour, secondBreakMinute)
                3 -> millisUntil(thirdBreakHour, thirdBreakMinute)
                4 -> millisUntil(fourthBreakHour, fourthBreakMinute)
                else -> {
                    val now = Calendar.getInstance()
                    val nowHour = now.get(Calendar.HOUR_OF_DAY)
                    // The work end moves to tomorrow when its hour is 0, or when the shift crosses
                    // midnight and the current hour is past the end hour. For example, for
                    // 22:00–06:00 at 23:00, the target is tomorrow's 06:00. Lenient Calendar rolls
                    // a day past month end into the next month.
                    if (workEndHour == 0 || (workEndHour < workStartHour && nowHour > workEndHour)) {
                        now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 1)
                    }
                    now.set(Calendar.HOUR_OF_DAY, workEndHour)
                    now.set(Calendar.MINUTE, workEndMinute)
                    now.set(Calendar.MILLISECOND, 0)
                    now.set(Calendar.SECOND, 0)
                    AppInfo.diff(now.time, Date(), 1)
                }
            }
            countdownTimer?.cancel()
            countdownTimer = null
            if (targetMs > 0) {
                countdownTimer = HourCountdownTimer(targetMs, this)
                countdownTimer?.start()
            }
        }
    }

    /**
     * Each call works on a new RemoteViews, so only the block's changes are sent. Exceptions are
     * printed and swallowed.
     */
    fun updateViews(block: (RemoteViews) -> Unit) {
        kotlin.runCatching {
            val rv = RemoteViews(context.packageName, R.layout.app_widget_fish_work_countdown)
            block(rv)
            pushToWidgets(rv)
        }.exceptionOrNull()?.printStackTrace()
    }

    /**
     * Each stored "fiwoco"/"small" row's style value is passed as the app widget id. A null list
     * or a null manager updates nothing.
     */
    fun pushToWidgets(rv: RemoteViews) {
        val widgets = WidgetDatabase.getInstance(context).database.widgetDao().getWidgets("fiwoco", "small")
        widgets?.forEach { widget ->
            appWidgetManager?.partiallyUpdateAppWidget(widget.style, rv)
        }
    }

    companion object {
        /**
         * The target is today at hour:minute with seconds and milliseconds zeroed. Unlike the
         * work-end branch in applyState, it never rolls to the next day.
         */
        fun millisUntil(hour: Int, minute: Int): Long {
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            cal.set(Calendar.MILLISECOND, 0)
            cal.set(Calendar.SECOND, 0)
            return AppInfo.diff(cal.time, Date(), 1)
        }

        /**
         * Digits 0 to 9 map to their images. Any other value, such as -1 or 10, shows the zero
         * image.
         */
        fun digitDrawable(d: Int): Int = when (d) {
            0 -> R.drawable.ic_widget_fish_number_0
            1 -> R.drawable.ic_widget_fish_number_1
            2 -> R.drawable.ic_widget_fish_number_2
            3 -> R.drawable.ic_widget_fish_number_3
            4 -> R.drawable.ic_widget_fish_number_4
            5 -> R.drawable.ic_widget_fish_number_5
            6 -> R.drawable.ic_widget_fish_number_6
            7 -> R.drawable.ic_widget_fish_number_7
            8 -> R.drawable.ic_widget_fish_number_8
            9 -> R.drawable.ic_widget_fish_number_9
            else -> R.drawable.ic_widget_fish_number_0
        }
    }
}
