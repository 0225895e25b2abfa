/*
 * Drives a home-screen widget that counts down to the next meal boundary or to the end of the work
 * shift. refresh loads the work, lunch and dinner times from SettingsStore into the fields. It
 * shows a tip instead of a countdown when a MIUI background notice is pending or no work hours are
 * set. On non-workdays and outside the shift it calls restCallback; otherwise it calls
 * updateState(true). updateState picks one of five states from the current time, redraws the
 * status, and restarts a single CountdownTickTimer aimed at the next boundary, so refresh must run
 * first to fill the fields it reads.
 */
package app.widget11

import app.util.BundleUtils
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.state.WorkState
import app.time.AppInfo
import app.timeutil.TimeUtils
import app.widget10.CpuInfoReader
import app.widget10.SettingsStore
import com.box.picai.R
import kclass.WidgetRef
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * MIUI 摸鱼倒计时组件
 */
class FishWorkCountdownWidget(val context: Context) {

    /**
     * The JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getAppWidgetManager() function below, which returns this same lazily created instance.
     */
    @get:JvmName("appWidgetManagerLazy")
    private val appWidgetManager by lazy { AppWidgetManager.getInstance(context) }

    /**
     * Shift bounds in 24-hour form, overwritten on every refresh. All four at 0 is treated as "not
     * configured", and an end hour below the start hour means the shift crosses midnight.
     */
    var workStartHour = 0
    var workStartMinute = 0
    var workEndHour = 0
    var workEndMinute = 0

    /**
     * Written only by resetDigits, which replaces it with a fresh layout whose six digits show
     * zero.
     */
    var views: RemoteViews? = null

    /**
     * The one active countdown; updateState cancels it before starting another, so at most one
     * timer is driven from here.
     */
    var timer: CountDownTimer? = null

    /**
     * An hour of -1 means no lunch break is configured, and updateState then skips both the lunch
     * and the lunch-preparation states.
     */
    var lunchStartHour = -1
    var lunchStartMinute = -1
    var lunchEndHour = -1
    var lunchEndMinute = -1

    /**
     * Start of the lunch-preparation window, one hour before lunch starts at the same minute;
     * derived in refresh, never read from settings.
     */
    var lunchAlertHour = -1
    var lunchAlertMinute = -1

    /**
     * Same one-hour-earlier derivation as the lunch alert, applied to the dinner start.
     */
    var dinnerAlertHour = -1
    var dinnerAlertMinute = -1

    /**
     * An hour of -1 means no dinner break is configured; refresh reloads these on every call.
     */
    var dinnerStartHour = -1
    var dinnerStartMinute = -1
    var dinnerEndHour = -1
    var dinnerEndMinute = -1

    //状态：1 工作中，2 午餐准备，3 正在吃午饭，4 晚餐准备，5 正在吃晚饭
    var state = 1
    /**
     * The state last drawn, compared in updateState so an unforced call redraws and reschedules
     * only when the state changes.
     */
    var lastState = 1

    var active = true

    /**
     * Holds the title text last set by one of the tip branches of refresh.
     */
    var statusText = ""

    /**
     * Order matters: the settings are loaded before any early return, so updateState and later
     * calls always see current values. The MIUI tip takes precedence over the "set your hours"
     * tip, which takes precedence over the rest-day check.
     */
    fun refresh(restCallback: () -> Unit) {
        val settingWorkStartHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_start_hour", 0)
        val settingWorkStartMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_start_minute", 0)
        val settingWorkEndHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_end_hour", 0)
        val settingWorkEndMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_end_minute", 0)

        workStartHour = settingWorkStartHour
        workStartMinute = settingWorkStartMinute
        workEndHour = settingWorkEndHour
        workEndMinute = settingWorkEndMinute

        // Only the start hours default to -1; the minutes and end hours default to 0, so whether a
        // break exists is decided by its start hour alone.
        lunchStartHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_lunch_start_hour", -1)
        lunchStartMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_lunch_start_minute", 0)
        lunchEndHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_lunch_end_hour", 0)
        lunchEndMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_lunch_end_minute", 0)

        dinnerStartHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_dinner_start_hour", -1)
        dinnerStartMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_dinner_start_minute", 0)
        dinnerEndHour = SettingsStore.getKv().decodeInt("key_work_countdown_dinner_end_hour", 0)
        dinnerEndMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_dinner_end_minute", 0)

        // Example: lunch at 12:30 gives an alert of 11:30. A start hour of 0, or -1 when unset,
        // wraps to 23.
        lunchAlertHour = if (lunchStartHour - 1 < 0) 23 else lunchStartHour - 1
        lunchAlertMinute = lunchStartMinute

        dinnerAlertHour = if (dinnerStartHour - 1 < 0) 23 else dinnerStartHour - 1
        dinnerAlertMinute = dinnerStartMinute
        // This tip only returns early; restCallback is not called and no timer is started.
        if (CpuInfoReader.isMiui() && SettingsStore.isMiuiBackgroundTipsNeedShow()) {
            updateViews {
                it.setTextViewText(R.id.tvTitle, context.getString(R.string.widget_fish_permission_tips))
                statusText = context.getString(R.string.widget_fish_permission_tips)
                // Inside this lambda, this is the widget, not the RemoteViews. resetDigits
                // therefore sends its own separate partial update zeroing the digits before
                // updateViews pushes the title change.
                resetDigits(this)
                it.setViewVisibility(R.id.layTime, View.VISIBLE)
                //修改tvTitle的size。通过dp设置
                it.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
            }
            return
        }

        //上下班时间都没有设置时，提示去设置
        if (settingWorkStartHour == 0 && settingWorkStartMinute == 0 && settingWorkEndHour == 0 && settingWorkEndMinute == 0) {
            // Zeroes all six digit images directly on these views, rather than through
            // resetDigits, so the tip and the digits go out in one update.
            updateViews {
                it.setTextViewText(R.id.tvTitle, context.getString(R.string.widget_fiwoco_setting_tips))
                statusText = context.getString(R.string.widget_fiwoco_setting_tips)
                it.setImageViewResource(R.id.ivHourFirst, R.drawable.ic_widget_fish_number_0)
                it.setImageViewResource(R.id.ivHourSecond, R.drawable.ic_widget_fish_number_0)
                it.setImageViewResource(R.id.ivMinuteFirst, R.drawable.ic_widget_fish_number_0)
                it.setImageViewResource(R.id.ivMinuteSecond, R.drawable.ic_widget_fish_number_0)
                it.setImageViewResource(R.id.ivSecondFirst, R.drawable.ic_widget_fish_number_0)
                it.setImageViewResource(R.id.ivSecondSecond, R.drawable.ic_widget_fish_number_0)
                it.setViewVisibility(R.id.layTime, View.VISIBLE)
                //修改tvTitle的size。通过dp设置
                it.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
            }
            return
        }
        //是不是周末
        //SaturdaySunday [周日]=1, [周一]=2, [周二]=3, [周三]=4, [周四]=5, [周五]=6, [周六]=7
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Collects the Calendar.DAY_OF_WEEK values that are rest days, as opposed to workdays.
        val dayOfWeek = ArrayList<Int>()
        // The setting has one entry per day from Monday to Sunday. With the default
        // "1,1,1,1,1,0,0", indexes 5 and 6 are "0", so 7 (Saturday) and 1 (Sunday) are added.
        val workdayStr = SettingsStore.getKv().decodeString("key_fish_work_countdown_workday", "1,1,1,1,1,0,0")
        (workdayStr ?: "").split(",").forEachIndexed { idx, item ->
            //如果等于 0 则说明这一天不是工作日
            if (item == "0") {
                // Index 0 is Monday, which Calendar numbers 2. Index 6, and any index beyond it,
                // maps to Sunday (1).
                dayOfWeek.add(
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
        // A rest day ends refresh here, whatever the time of day.
        if (dayOfWeek.contains(currentDayOfWeek)) {
            //休息日
            restCallback.invoke()
            return
        }

        // Same-day shift, e.g. 09:30 to 18:00. At 12:10 the first branch applies (10 ≤ 12 < 18);
        // at 09:15 the start minute is not reached; at 18:00 the end minute is reached, so the
        // last two cases both rest.
        if (workEndHour >= workStartHour) {
            //上下班在同一天
            if (currentHour < workEndHour && currentHour >= workStartHour + 1) {
                // Hours strictly between the start hour and the end hour need no minute check.
                updateState(true)
            } else if (currentHour == workStartHour) {
                //当前小时等于上班小时，并且当前分钟大于等于上班分钟
                if (currentMinute >= workStartMinute) {
                    // Covers a shift that starts and ends within the same hour, e.g. 09:10 to
                    // 09:50, where both minute bounds apply.
                    if (currentHour == workEndHour && currentMinute < workEndMinute) {
                        updateState(true)
                    } else if (currentHour != workEndHour) {
                        updateState(true)
                    } else {
                        restCallback.invoke()
                    }
                } else {
                    restCallback.invoke()
                }
            } else if (currentHour == workEndHour) {
                //当前小时等于下班小时，并且当前分钟小于下班分钟
                if (currentMinute < workEndMinute) {
                    updateState(true)
                } else {
                    restCallback.invoke()
                }
            } else {
                restCallback.invoke()
            }
        } else {
            //下班时间早于上班时间，说明跨天
            if (currentHour < workStartHour && currentHour >= workEndHour + 1) {
                // Overnight shift, e.g. 22:00 to 06:00: at 10:00, 7 ≤ 10 < 22, so it is a rest
                // period. The start and end hours then get minute checks.
                restCallback.invoke()
            } else if (currentHour == workStartHour) {
                if (currentMinute >= workStartMinute) {
                    updateState(true)
                } else {
                    restCallback.invoke()
                }
            } else if (currentHour == workEndHour) {
                if (currentMinute < workEndMinute) {
                    updateState(true)
                } else {
                    restCallback.invoke()
                }
            } else {
                // Reached for hours after the start hour or before the end hour, e.g. 23:00 or
                // 03:00 in a 22:00 to 06:00 shift.
                updateState(true)
            }
        }
    }

    /**
     * Checks run in a fixed priority: eating lunch (3), eating dinner (5), lunch preparation (2),
     * dinner preparation (4), otherwise working (1). So an eating window wins wherever it overlaps
     * a preparation window.
     */
    fun updateState(force: Boolean) {
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)

        // The -1 guards sit after the TimeUtils call, so the window test runs even for an unset
        // break, but its result is then ignored.
        if (TimeUtils.isInTimeWindow(
                currentHour,
                currentMinute,
                lunchStartHour,
                lunchStartMinute,
                lunchEndHour,
                lunchEndMinute
            ) && lunchStartHour != -1 && lunchEndHour != -1
        ) {
            state = 3
        } else if (TimeUtils.isInTimeWindow(
                currentHour,
                currentMinute,
                dinnerStartHour,
                dinnerStartMinute,
                dinnerEndHour,
                dinnerEndMinute
            ) && dinnerStartHour != -1 && dinnerEndHour != -1
        ) {
            state = 5
        } else if (TimeUtils.isInTimeWindow(
                currentHour,
                currentMinute,
                lunchAlertHour,
                lunchAlertMinute,
                lunchStartHour,
                lunchStartMinute
            ) && lunchStartHour != -1 && lunchEndHour != -1
        ) {
            // The preparation window runs from the alert time up to the break start, e.g. 11:30 to
            // 12:30.
            state = 2
        } else if (TimeUtils.isInTimeWindow(
                currentHour,
                currentMinute,
                dinnerAlertHour,
                dinnerAlertMinute,
                dinnerStartHour,
                dinnerStartMinute
            )
            && dinnerStartHour != -1 && dinnerEndHour != -1
        ) {
            state = 4
        } else {
            state = 1
        }

        // refresh always passes true. With false, a state equal to lastState leaves the views and
        // the timer untouched.
        if (force || state != lastState) {
            lastState = state
            BundleUtils.logDebug(WorkStateLogMessage(lastState))
            // Whatever WorkState.ordinal returns for state is matched against 1 to 4; any other
            // value yields the working text.
            val tipText = when (WorkState.ordinal(state)) {
                1 -> context.getString(R.string.widget_fiwoco_status_lunch_ready)
                2 -> context.getString(R.string.widget_fiwoco_status_lunching)
                3 -> context.getString(R.string.widget_fiwoco_status_dinner_ready)
                4 -> context.getString(R.string.widget_fiwoco_status_dinnering)
                else -> context.getString(R.string.widget_fiwoco_status_working)
            }

            // The status text and digits are drawn by WidgetRemoteViewsUpdater, given the tip,
            // this widget and the raw state.
            updateViews(WidgetRemoteViewsUpdater(tipText, this, state))

            runCatching {
                // The countdown target follows the same WorkState.ordinal value as the text.
                // minutesUntil always uses today's date for meal times.
                val targetMinutes = when (WorkState.ordinal(state)) {
                    1 -> minutesUntil(lunchStartHour, lunchStartMinute)
                    2 -> minutesUntil(lunchEndHour, lunchEndMinute)
                    3 -> minutesUntil(dinnerStartHour, dinnerStartMinute)
                    4 -> minutesUntil(dinnerEndHour, dinnerEndMinute)
                    else -> {
                        val calendarWorking = Calendar.getInstance()
                        val calendarHour = calendarWorking.get(Calendar.HOUR_OF_DAY)
                        // The off-work target moves to tomorrow when the shift ends at hour 0 or
                        // is an overnight shift already past its end hour. Example: 22:00 to 06:00
                        // at 23:00 gives tomorrow 06:00. Calendar is lenient by default, so day 31
                        // + 1 rolls into the next month.
                        if (workEndHour == 0 || (workEndHour < workStartHour && calendarHour > workEndHour)) {
                            calendarWorking.set(
                                Calendar.DAY_OF_MONTH,
                                calendarWorking.get(Calendar.DAY_OF_MONTH) + 1
                            )
                        }
                        // Seconds and milliseconds are cleared so the span is measured to the
                        // exact minute boundary.
                        calendarWorking.set(Calendar.HOUR_OF_DAY, workEndHour)
                        calendarWorking.set(Calendar.MINUTE, workEndMinute)
                        calendarWorking.set(Calendar.MILLISECOND, 0)
                        calendarWorking.set(Calendar.SECOND, 0)
                        val timeUntilOffTime1 = calendarWorking.time
                        AppInfo.timeSpan(timeUntilOffTime1, Date(), 1)
                    }
                }

                // Any running countdown is stopped first; an exception anywhere in this block is
                // swallowed by runCatching, leaving the timer cleared.
                timer?.cancel()
                timer = null
                // When AppInfo.timeSpan gives zero or less, no timer runs until the next
                // updateState call.
                if (targetMinutes > 0) {
                    timer = CountdownTickTimer(targetMinutes, this).start()
                }
            }
        }
    }

    /**
     * Used by resetDigits and updateViews so both reach the same lazily created manager.
     */
    fun getAppWidgetManager(): AppWidgetManager {
        return appWidgetManager
    }

    /**
     * Each call starts from a fresh RemoteViews, and partiallyUpdateAppWidget merges only the
     * actions the block sets, so views the block leaves alone keep their current content. Failures
     * are only printed.
     */
    fun updateViews(updateBlock: (views: RemoteViews) -> Unit) {
        runCatching {
            // The layout here must match the one resetDigits inflates, because partial updates
            // apply to that same hosted layout.
            val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_fish_work_countdown_miui)
            updateBlock(remoteViews)
            // Targets every widget id registered for the WidgetRef provider, so all placed copies
            // show the same content.
            getAppWidgetManager().partiallyUpdateAppWidget(
                getAppWidgetManager().getAppWidgetIds(
                    ComponentName(
                        context,
                        WidgetRef::class.java
                    )
                ), remoteViews
            )
        }.onFailure { it.printStackTrace() }
    }

    companion object {

        /**
         * Builds a fresh layout in widget.views, sets all six digit images to zero, and pushes it
         * to every WidgetRef instance as a partial update.
         */
        fun resetDigits(widget: FishWorkCountdownWidget) {
            widget.views = null
            widget.views = RemoteViews(widget.context.packageName, R.layout.app_widget_fish_work_countdown_miui)
            widget.views?.setImageViewResource(R.id.ivHourFirst, R.drawable.ic_widget_fish_number_0)
            widget.views?.setImageViewResource(R.id.ivHourSecond, R.drawable.ic_widget_fish_number_0)
            widget.views?.setImageViewResource(R.id.ivMinuteFirst, R.drawable.ic_widget_fish_number_0)
            widget.views?.setImageViewResource(R.id.ivMinuteSecond, R.drawable.ic_widget_fish_number_0)
            widget.views?.setImageViewResource(R.id.ivSecondFirst, R.drawable.ic_widget_fish_number_0)
            widget.views?.setImageViewResource(R.id.ivSecondSecond, R.drawable.ic_widget_fish_number_0)
            // views was just assigned, so this check always passes; it only satisfies the nullable
            // type of the field.
            if (widget.views != null) {
                widget.getAppWidgetManager().partiallyUpdateAppWidget(
                    widget.getAppWidgetManager().getAppWidgetIds(
                        ComponentName(
                            widget.context,
                            WidgetRef::class.java
                        )
                    ), widget.views
                )
            }
        }

        /**
         * Sets today's date to hour:minute with zero seconds, then returns AppInfo.timeSpan from
         * that moment to now with unit argument 1. There is no rollover to the next day, unlike
         * the off-work branch in updateState.
         */
        @Suppress("SameParameterValue")
        fun minutesUntil(hour: Int, minute: Int): Long {
            val callStart = Calendar.getInstance()
            callStart.set(Calendar.HOUR_OF_DAY, hour)
            callStart.set(Calendar.MINUTE, minute)
            callStart.set(Calendar.MILLISECOND, 0)
            callStart.set(Calendar.SECOND, 0)
            val timeUntilLunchStart = callStart.time
            return AppInfo.timeSpan(timeUntilLunchStart, Date(), 1)
        }

        /**
         * Digits 1 to 9 map to their own drawable; 0 and any value outside 0 to 9 map to the zero
         * drawable. For example, digit 7 gives ic_widget_fish_number_7.
         */
        public fun digitResource(digit: Int): Int {
            return when (digit) {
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
}
