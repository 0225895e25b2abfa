/*
 * Runs the work-money widget by deciding, from the configured shift, rest days and optional
 * windows, whether it is work time now. It switches between a 66 ms animation Timer and a day-long
 * WorkCountdownTimer to match. Earnings are whole seconds of foreground usage, read through
 * UsageStatsManager, multiplied by a per-second rate. Each update builds a fresh RemoteViews and
 * partially updates every stored "fiwomo"/"small" widget. Its fields are mutable and shared with
 * the timer classes; use restartTimers or startCountdown to change mode, since each cancels the
 * running timers first.
 */
package app.widget11

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.config2.AppSettings
import app.room.util.WidgetDatabase
import com.box.picai.R
import app.lazy.LazyFactory
import app.widget6.isInTimeWindow
import kotlin.jvm.internal.Ref.FloatRef
import java.util.Calendar
import java.util.Timer

class FishWorkMoneyHelper(val context: Context) {

    var tickCounter = 0
    var remoteViews: RemoteViews? = null
    var timer: Timer? = null
    var frameIndex = 0
    var earnings = 0f
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0
    var hourlyRate = 0f
    var ratePerSecond = 0f
    var earningsStep = 0f
    /**
     * Shared by both timers: the animation task wraps it at 4,200 and the countdown at 300, and
     * each wrap refreshes earnings.
     */
    var refreshCounter = 0
    var countdown: WorkCountdownTimer? = null
    var inWorkTime = false
    /**
     * Holds 1 for plain work time, 3 inside the morning window and 5 inside the afternoon window,
     * as set by updateWidgetState. Animation frames are drawn only in state 1.
     */
    var widgetState = 1
    /**
     * Holds the state last drawn, so that unforced redraws happen only when the state changes.
     */
    var lastWidgetState = 1
    /**
     * -1 means the window is unset; a window counts only when both its start and end hours are
     * set.
     */
    var morningStartHour = -1
    var morningStartMinute = -1
    var morningEndHour = -1
    var morningEndMinute = -1
    var afternoonStartHour = -1
    var afternoonStartMinute = -1
    var afternoonEndHour = -1
    var afternoonEndMinute = -1

    private val appWidgetManager = LazyFactory.create {
        AppWidgetManager.getInstance(context)
    }

    private val usageStatsManager = LazyFactory.create {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    }

    /**
     * Switches to work mode: cancels both timers, forces a redraw for the current window, then
     * starts the animation task at once with a 66 ms period. widgetState is reset to 1, but
     * updateWidgetState recomputes it straight away.
     */
    fun restartTimers() {
        countdown?.cancel()
        countdown = null
        timer?.cancel()
        timer = null
        timer = Timer()
        widgetState = 1
        updateWidgetState(true)
        timer?.schedule(FishAnimationTask(this), 0L, 66L)
    }

    /**
     * Switches to rest mode: stops the animation, shows the rest layout, then starts a fresh
     * 24-hour countdown that keeps checking the schedule.
     */
    fun startCountdown() {
        timer?.cancel()
        timer = null
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val holder = FloatRef()
        holder.element = earnings
        // On a rest day the amount is forced to 0, which RestStateUpdate shows as no earnings.
        if (getRestDays().contains(day)) {
            holder.element = 0f
        }
        updateWidget(RestStateUpdate(holder, this))
        countdown?.cancel()
        countdown = null
        countdown = WorkCountdownTimer(this).also {
            it.start()
        }
    }

    // Maps each "0" entry of the Monday-first workday setting to a Calendar day of week
    fun getRestDays(): ArrayList<Int> {
        val days = ArrayList<Int>()
        val parts = AppSettings.fishWorkCountdownWorkday.get()
            .split(",")
        // For example, "1,1,1,1,1,0,0" yields indices 5 and 6, which map to Calendar.SATURDAY (7)
        // and Calendar.SUNDAY (1). Any index from 6 on maps to Sunday.
        parts.forEachIndexed { index, value ->
            if (value == "0") {
                days.add(
                    when (index) {
                        0 -> 2
                        1 -> 3
                        2 -> 4
                        3 -> 5
                        4 -> 6
                        5 -> 7
                        else -> 1
                    },
                )
            }
        }
        return days
    }

    // Sums foreground time from usage events between the given times of today, or of the current
    // or most recent shift when the shift spans midnight
    fun getUsageMillis(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        includeNow: Boolean,
    ): Long {
        val start = Calendar.getInstance().also {
            it.set(Calendar.HOUR_OF_DAY, startHour)
            it.set(Calendar.MINUTE, startMinute)
        }
        val end = Calendar.getInstance().also {
            it.set(Calendar.HOUR_OF_DAY, endHour)
            it.set(Calendar.MINUTE, endMinute)
        }
        alignToOvernightShift(start, startHour, startMinute, this.startHour, this.startMinute, this.endHour)
        alignToOvernightShift(end, endHour, endMinute, this.startHour, this.startMinute, this.endHour)

        val events = usageStatsManager.value.queryEvents(start.timeInMillis, end.timeInMillis)
        val startTimes = mutableMapOf<String, Long>()
        val stack = mutableListOf<Long>()
        var latestStart: UsageEvents.Event? = null
        var totalMillis = 0L

        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            // Types 1 and 2 are MOVE_TO_FOREGROUND and MOVE_TO_BACKGROUND. A package's start time
            // stays open until its background event closes it; for example, foreground at 10:00
            // and background at 10:20 adds 20 minutes.
            when (event.eventType) {
                1 -> {
                    stack.add(event.timeStamp)
                    startTimes[event.packageName] = event.timeStamp
                    if (latestStart == null || latestStart.timeStamp < event.timeStamp) {
                        latestStart = event
                    }
                }

                2 -> {
                    val startTime = startTimes[event.packageName] ?: 0L
                    // A background event with no open start adds nothing, for example one for an
                    // app already open before the window began.
                    if (startTime != 0L) {
                        totalMillis += event.timeStamp - startTime
                        startTimes[event.packageName] = 0L
                    }
                }
            }
        }

        // The app still in the foreground counts up to now
        if (inWorkTime && includeNow) {
            // Adds time only if the newest foreground package has no later background event, since
            // that event resets its start to 0.
            val startTime = startTimes[latestStart?.packageName ?: ""] ?: 0L
            if (startTime != 0L) {
                totalMillis += System.currentTimeMillis() - startTime
            }
        }

        return totalMillis
    }

    /**
     * Sums usage over the shift with the set windows left out. For example, with a 9:00–18:00
     * shift and a 12:00–13:00 morning window, it counts 9:00–12:00 plus 13:00–18:00. Only the last
     * segment counts the app still open now.
     */
    fun getTotalWorkMillis(): Long {
        return if (morningStartHour == -1 || morningEndHour == -1) {
            getUsageMillis(startHour, startMinute, endHour, endMinute, true)
        } else {
            val morning = getUsageMillis(startHour, startMinute, morningStartHour, morningStartMinute, false)
            val afternoon = if (afternoonStartHour == -1 || afternoonEndHour == -1) {
                getUsageMillis(morningEndHour, morningEndMinute, endHour, endMinute, true)
            } else {
                getUsageMillis(morningEndHour, morningEndMinute, afternoonStartHour, afternoonStartMinute, false) +
                    getUsageMillis(afternoonEndHour, afternoonEndMinute, endHour, endMinute, true)
            }
            morning + afternoon
        }
    }

    /**
     * Decides between work and rest for the current time and runs exactly one callback. inWorkTime
     * is set before the callback runs, so the callback sees the new value. Rest days always count
     * as rest.
     */
    fun checkWorkTime(onRestTime: () -> Unit, onWorkTime: () -> Unit) {
        val now = Calendar.getInstance()
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)
        val dayOfWeek = now.get(Calendar.DAY_OF_WEEK)

        if (getRestDays().contains(dayOfWeek)) {
            inWorkTime = false
            onRestTime()
            return
        }

        // Same-day shift, for example 9:30–18:00: 10:15 is work through the first branch, 9:10 is
        // rest because its minute is before 9:30, and 18:00 is rest because the end minute is
        // exclusive.
        if (endHour >= startHour) {
            when {
                currentHour < endHour && startHour + 1 <= currentHour -> {
                    inWorkTime = true
                    onWorkTime()
                }

                currentHour == startHour -> {
                    when {
                        currentMinute < startMinute -> {
                            inWorkTime = false
                            onRestTime()
                        }

                        currentHour != endHour -> {
                            inWorkTime = true
                            onWorkTime()
                        }

                        currentMinute < endMinute -> {
                            inWorkTime = true
                            onWorkTime()
                        }

                        else -> {
                            inWorkTime = false
                            onRestTime()
                        }
                    }
                }

                currentHour == endHour -> {
                    if (currentMinute < endMinute) {
                        inWorkTime = true
                        onWorkTime()
                    } else {
                        inWorkTime = false
                        onRestTime()
                    }
                }

                else -> {
                    inWorkTime = false
                    onRestTime()
                }
            }
            return
        }

        // Work time spans midnight
        if (currentHour < startHour && endHour + 1 <= currentHour) {
            inWorkTime = false
            onRestTime()
            return
        }

        when (currentHour) {
            startHour -> {
                if (currentMinute >= startMinute) {
                    inWorkTime = true
                    onWorkTime()
                } else {
                    inWorkTime = false
                    onRestTime()
                }
            }

            endHour -> {
                if (currentMinute < endMinute) {
                    inWorkTime = true
                    onWorkTime()
                } else {
                    inWorkTime = false
                    onRestTime()
                }
            }

            else -> {
                inWorkTime = true
                onWorkTime()
            }
        }
    }

    /**
     * Recomputes the state from the current time, then redraws only when forced or when the state
     * changed during work time.
     */
    fun updateWidgetState(force: Boolean) {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)

        widgetState = when {
            isInTimeWindow(hour, minute, morningStartHour, morningStartMinute, morningEndHour, morningEndMinute)
                && morningStartHour != -1 && morningEndHour != -1 -> 3

            isInTimeWindow(hour, minute, afternoonStartHour, afternoonStartMinute, afternoonEndHour, afternoonEndMinute)
                && afternoonStartHour != -1 && afternoonEndHour != -1 -> 5

            else -> 1
        }

        if (force || widgetState != lastWidgetState && inWorkTime) {
            lastWidgetState = widgetState
            // State 1 shows the title resource followed by the configured boss name, with earnings
            // restored to full size and made visible. States 3 and 5 show the rest illustration
            // and the current earnings.
            if (lastWidgetState == 1) {
                updateWidget { views ->
                    views.setTextViewText(
                        R.id.tvTitle,
                        context.getString(R.string.widget_fiwomo_conent) +
                            AppSettings.fishWorkMoneyBossName.get(),
                    )
                    views.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 18f)
                    views.setViewVisibility(R.id.tvEarnings, View.VISIBLE)
                }
            } else {
                updateWidget { views ->
                    views.setImageViewResource(R.id.ivBottomBg, R.drawable.ill_widget_fish_money_rest)
                    views.setTextViewText(R.id.tvTitle, context.getString(R.string.widget_fiwomo_rest))
                    val text = String.format("%.3f", earnings)
                    views.setTextViewText(R.id.tvEarnings, "￥$text")
                    views.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 18f)
                }
            }
        }
    }

    /** Ends the rest-time countdown and runs the work-time animation timer instead. */
    fun stopCountdown() = restartTimers()

    fun stopTimers() {
        timer?.cancel()
        timer = null
        countdown?.cancel()
        countdown = null
    }

    /**
     * Replaces the per-tick estimate with whole seconds of usage times the rate; for example,
     * 3,600 s at 0.01 per second gives 36.0. Any exception leaves earnings unchanged.
     */
    fun updateEarnings() {
        runCatching {
            val totalSeconds = getTotalWorkMillis() / 1000
            earnings = totalSeconds.toFloat() * ratePerSecond
        }
    }

    /**
     * Each call starts from a fresh RemoteViews of the widget layout. Failures while building or
     * pushing are only printed.
     */
    fun updateWidget(block: (RemoteViews) -> Unit) {
        runCatching {
            val views = RemoteViews(context.packageName, R.layout.app_widget_fish_work_money)
            block(views)
            pushViews(views)
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }
    }

    /**
     * Sends the views to each widget row found for "fiwomo"/"small", passing its style field as
     * the widget id. partiallyUpdateAppWidget merges these actions into the views already shown.
     * If no rows are found, nothing is updated.
     */
    fun pushViews(views: RemoteViews) {
        WidgetDatabase.getInstance(context).database.widgetDao()
            .findWidgets("fiwomo", "small")
            ?.forEach { setting ->
                val manager = appWidgetManager.value
                if (manager != null) {
                    manager.partiallyUpdateAppWidget(setting.style, views)
                }
            }
    }
}
