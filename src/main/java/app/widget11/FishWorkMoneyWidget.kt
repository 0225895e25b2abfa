/*
 * Runs an earnings widget from a configured work schedule. dispatchWorkPhase uses the clock and
 * the rest days to choose between two paths. One is startTicking, which runs EarningsTickTask
 * every 66 ms; the other is startDayCountdown, which shows the rest view and runs a
 * DayCountdownTimer. Each path cancels the other's timer before starting its own. Earnings come
 * from UsageStatsManager foreground time inside the work hours, with lunch and dinner breaks
 * skipped, multiplied by ratePerSecond, and every redraw pushes a new RemoteViews as a partial
 * update.
 */
package app.widget11

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.widget6.isInTimeWindow
import app.widget10.SettingsStore
import com.box.picai.R
import kclass.WidgetDataRef
import java.util.Calendar
import java.util.Timer

class FishWorkMoneyWidget(val context: Context) {

    //存储动画的当前帧
    var frameIndex = 0
    //距离开始动画到结束动画的帧数
    var subFrameCount = 0

    //当前显示金额
    var earnings = 0f
    //工作开始时间点（小时）
    var workStartHour = 0
    //工作开始时间点（分钟）
    var workStartMinute = 0
    //工作结束时间点（小时）
    var workEndHour = 0
    //工作结束时间点（分钟）
    var workEndMinute = 0
    var baseRate = 0f
    //每秒收入
    var ratePerSecond = 0f
    //每帧增加的金额
    var earningsStep = 0f
    //统计次数
    var refreshCounterY = 0
    //倒计时计时器（休息时间到下次开始工作）
    var countdownTimer: DayCountdownTimer? = null
    /**
     * This timer is replaced on each startTicking rather than reused, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    var tickTimer: Timer? = null

    //当前是否是工作时间
    var inWorkTime = false
    val appWidgetManager by lazy {
        AppWidgetManager.getInstance(context)
    }
    val usageStatsManager by lazy {
        context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    }

    //标准时间的工作时间
    //午休 开始，必须要 开始&结束 一起
    var lunchStartHour = -1
    var lunchStartMinute = -1
    var lunchEndHour = -1
    var lunchEndMinute = -1

    //晚休
    var dinnerStartHour = -1
    var dinnerStartMinute = -1
    var dinnerEndHour = -1
    var dinnerEndMinute = -1

    /**
     * Sums the milliseconds apps spent in the foreground between two clock times of the current
     * shift. It pairs each package's ACTIVITY_RESUMED event with its next ACTIVITY_PAUSED event.
     * isLastTime marks the segment that may still be open, where time since the latest resume
     * counts up to now.
     */
    fun getUsageMillis(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        isLastTime: Boolean
    ): Long {
        val calendarY = Calendar.getInstance()
        calendarY[Calendar.HOUR_OF_DAY] = startHour
        calendarY[Calendar.MINUTE] = startMinute
        alignToOvernightShift(calendarY, startHour, startMinute, workStartHour, workStartMinute, workEndHour)
        val startWorkTime = calendarY.timeInMillis

        val calendarE = Calendar.getInstance()
        calendarE[Calendar.HOUR_OF_DAY] = endHour
        calendarE[Calendar.MINUTE] = endMinute
        alignToOvernightShift(calendarE, endHour, endMinute, workStartHour, workStartMinute, workEndHour)
        val endWorkTime = calendarE.timeInMillis

        //获取工作时间内的所有事件
        val stats = usageStatsManager.queryEvents(startWorkTime, endWorkTime)
        //每个包的启动时间
        val packageNameToStart = mutableMapOf<String, Long>()
        //统计的app所有启动时间
        val allStartTimes = mutableListOf<Long>()
        //最后统计的app包
        var lastEvent: UsageEvents.Event? = null
        //总统计毫秒数
        var totalTime = 0L
        while (stats.hasNextEvent()) {
            val event = UsageEvents.Event()
            stats.getNextEvent(event)
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> {
                    //记录每个包的启动时间
                    allStartTimes.add(event.timeStamp)
                    // A later resume of the same package overwrites the earlier start, so only the
                    // most recent resume before a pause is counted.
                    packageNameToStart[event.packageName] = event.timeStamp
                    //记录最后的app的包
                    if (lastEvent == null || lastEvent.timeStamp < event.timeStamp) {
                        lastEvent = event
                    }
                }

                UsageEvents.Event.ACTIVITY_PAUSED -> {
                    //有暂停事件 获取其包的启动时间
                    val start = packageNameToStart[event.packageName] ?: 0L
                    // Example: a resume at 10:00:00 and a pause at 10:05:00 add 300,000 ms.
                    // Zeroing the start afterwards means a second pause with no new resume adds
                    // nothing. A pause whose resume came before the window is also skipped.
                    if (start != 0L) {
                        //统计完后 重置其包的启动时间
                        totalTime += event.timeStamp - start
                        packageNameToStart[event.packageName] = 0L
                    }
                }
            }
        }

        //处理尾部启动但尚未暂停的情况
        //当前正在前台打开的记录 打开时间不为0的进行统计
        if (inWorkTime && isLastTime) {
            val start = packageNameToStart[lastEvent?.packageName ?: ""] ?: 0L
            if (start != 0L) {
                totalTime += System.currentTimeMillis() - start
            }
        }
        return totalTime
    }


    /**
     * Splits the shift around the optional breaks and sums usage per segment. A break counts only
     * when both its start and end hours differ from -1, and dinner is considered only when lunch
     * is set. Example: work 9:00–18:00 with lunch 12:00–13:00 sums 9:00–12:00 and 13:00–18:00.
     */
    fun getWorkMillis(): Long {
        val t = if (lunchStartHour != -1 && lunchEndHour != -1) {
            val beforeLunch = getUsageMillis(
                workStartHour, workStartMinute, lunchStartHour, lunchStartMinute,
                false
            )
            val afterDinner = if (dinnerStartHour != -1 && dinnerEndHour != -1) {
                val lunchToDinner = getUsageMillis(
                    lunchEndHour, lunchEndMinute, dinnerStartHour, dinnerStartMinute,
                    false
                )
                val dinnerToEnd = getUsageMillis(
                    dinnerEndHour, dinnerEndMinute, workEndHour, workEndMinute,
                    true
                )
                lunchToDinner + dinnerToEnd
            } else {
                getUsageMillis(
                    lunchEndHour, lunchEndMinute, workEndHour, workEndMinute, true
                )
            }
            beforeLunch + afterDinner
        } else {
            getUsageMillis(workStartHour, workStartMinute, workEndHour, workEndMinute, true)
        }
        return t
    }

    /**
     * 处理标准时间工作时段
     */
    fun dispatchWorkPhase(
        onOffWork: () -> Unit,
        onInWork: () -> Unit
    ) {
        val cur = Calendar.getInstance()
        val hour = cur[Calendar.HOUR_OF_DAY]
        val minute = cur[Calendar.MINUTE]
        val week = cur[Calendar.DAY_OF_WEEK]
        // Rest days win over any clock time. inWorkTime is set before each callback, so the
        // callback and any later getUsageMillis call see the new phase.
        if (getRestDays().contains(week)) {
            inWorkTime = false
            onOffWork()
        } else if (workEndHour >= workStartHour) {
            if (hour < workEndHour && hour >= workStartHour + 1) {
                inWorkTime = true
                onInWork()
            } else {
                if (hour == workStartHour) {
                    if (minute >= workStartMinute) {
                        if (hour == workEndHour && minute < workEndMinute) {
                            inWorkTime = true
                            onInWork()
                        } else if (hour != workEndHour) {
                            inWorkTime = true
                            onInWork()
                        } else {
                            inWorkTime = false
                            onOffWork()
                        }
                    } else {
                        inWorkTime = false
                        onOffWork()
                    }
                } else if (hour == workEndHour) {
                    if (minute < workEndMinute) {
                        inWorkTime = true
                        onInWork()
                    } else {
                        inWorkTime = false
                        onOffWork()
                    }
                } else {
                    inWorkTime = false
                    onOffWork()
                }
            }
        } else if (hour < workStartHour && hour >= workEndHour + 1) {
            inWorkTime = false
            onOffWork()
        } else {
            if (hour == workStartHour) {
                if (minute >= workStartMinute) {
                    inWorkTime = true
                    onInWork()
                } else {
                    inWorkTime = false
                    onOffWork()
                }
            } else if (hour == workEndHour) {
                if (minute < workEndMinute) {
                    inWorkTime = true
                    onInWork()
                } else {
                    inWorkTime = false
                    onOffWork()
                }
            } else {
                inWorkTime = true
                onInWork()
            }
        }
    }

    var remoteViews: RemoteViews? = null

    /**
     * Holds one of the WIDGET_STATE_ codes. lastWidgetState keeps the one that was last drawn.
     */
    var widgetState = WIDGET_STATE_FISH

    var lastWidgetState = WIDGET_STATE_FISH
    /**
     * Recomputes the break state from the clock. It redraws only when forceApply is set, or when
     * the state changed during work time (&& binds before ||). lastWidgetState moves only on a
     * redraw, so a change seen outside work time is drawn once work time resumes.
     */
    fun refreshWidgetState(forceApply: Boolean) {
        val cur = Calendar.getInstance()
        val hour = cur[Calendar.HOUR_OF_DAY]
        val minute = cur[Calendar.MINUTE]
        //判断是否处于午休、晚餐时间
        widgetState = when {
            // Lunch is tested before dinner, so when the two windows overlap the lunch state wins.
            isInTimeWindow(hour, minute, lunchStartHour, lunchStartMinute, lunchEndHour, lunchEndMinute) && (lunchStartHour != -1 && lunchEndHour != -1) ->
                WIDGET_STATE_LAUNCH

            isInTimeWindow(hour, minute, dinnerStartHour, dinnerStartMinute, dinnerEndHour, dinnerEndMinute) && (dinnerStartHour != -1 && dinnerEndHour != -1) ->
                WIDGET_STATE_DINNER

            else ->
                WIDGET_STATE_FISH
        }
        if (forceApply || widgetState != lastWidgetState && inWorkTime) {
            lastWidgetState = widgetState
            when (widgetState) {
                // Restores the work look: the title with the stored name, and the amount visible
                // at 18 dp. The animated image is set by EarningsTickTask.
                WIDGET_STATE_FISH ->
                    pushViews {
                        //设置标题
                        it.setTextViewText(
                            R.id.tvTitle, context.getString(R.string.widget_fiwomo_conent) +
                                    SettingsStore.getStoredValue("老板", "key_fish_work_money_boss_name")
                        )
                        //设置金额
                        it.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 18.0F)
                        it.setViewVisibility(R.id.tvEarnings, View.VISIBLE)
                    }

                // Both breaks share one look, showing the rest image, the rest title and the
                // amount. The amount stays frozen because EarningsTickTask only adds to it in the
                // fish state.
                WIDGET_STATE_LAUNCH, WIDGET_STATE_DINNER -> {
                    pushViews {
                        // 设置背景
                        it.setImageViewResource(
                            R.id.ivBottomBg,
                            R.drawable.ill_widget_fish_money_rest
                        )
                        //设置标题
                        it.setTextViewText(
                            R.id.tvTitle, context.getString(R.string.widget_fiwomo_rest)
                        )
                        //设置金额
                        val f = String.format("%.3f", earnings)
                        it.setTextViewText(R.id.tvEarnings, "\uffe5$f")
                        it.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 18.0F)
                    }
                }
            }
        }
    }

    /**
     * Replaces the running amount with whole seconds of foreground time times ratePerSecond.
     * Example: 3,723,500 ms gives 3723 s × 0.01 = 37.23, since the integer division drops the
     * partial second. Any exception leaves earnings unchanged.
     */
    fun updateEarnings() {
        runCatching {
            earnings = (getWorkMillis() / 1000 * ratePerSecond)
        }
    }

    /** Rest time: the day countdown that waits for the next work phase. */
    fun startCountdown() = startDayCountdown()

    /** Work time: the ticking earnings animation. */
    fun stopCountdown() = startTicking()

    /**
     * Enters work mode. It stops both timers and forces a redraw for whichever state the clock
     * gives, because refreshWidgetState recomputes widgetState. It then schedules EarningsTickTask
     * at once and every 66 ms after that, about 15 frames per second.
     */
    fun startTicking() {
        countdownTimer?.cancel()
        countdownTimer = null
        tickTimer?.cancel()
        tickTimer = null
        tickTimer = Timer()
        widgetState = WIDGET_STATE_FISH
        refreshWidgetState(true)
        //每66毫秒播放一帧动画
        tickTimer?.schedule(EarningsTickTask(this), 0L, 66L)
    }

    /**
     * Enters rest mode. It stops the tick timer first so that no further frames are drawn over the
     * rest view, draws that view, then replaces any running DayCountdownTimer with a new one-day
     * countdown.
     */
    fun startDayCountdown() {
        if (tickTimer != null) {
            tickTimer!!.cancel()
            tickTimer = null
        }
        val week = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // On a rest day no amount is shown, even when earnings is not zero.
        val value: Float = if (getRestDays().contains(week)) {
            //休息时金额为0
            0f
        } else {
            earnings
        }
        //显示休息背景
        pushViews {
            it.setImageViewResource(
                R.id.ivBottomBg,
                R.drawable.ill_widget_fish_money_rest
            )
            //根据是否有金额时发送不同的文字
            it.setTextViewText(
                R.id.tvTitle, context.getString(
                    if (value <= 0F) {
                        R.string.widget_fiwomo_rest_without_money
                    } else {
                        R.string.widget_fiwomo_rest_have_money
                    }
                )
            )
            //如果没钱则不显示金钱 隐藏文本
            if (value <= 0F) {
                it.setTextViewText(R.id.tvEarnings, "")
                it.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 2.0F)
            } else {
                val st = String.format("%.3f", value)
                it.setTextViewText(R.id.tvEarnings, "\uffe5$st")
                it.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 18.0F)
            }
        }
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
        countdownTimer = DayCountdownTimer(this)
        countdownTimer!!.start()
    }

    /**
     * Builds a new RemoteViews, lets the caller fill it in, then partially updates every widget ID
     * registered for the WidgetDataRef component. Any exception is printed and not rethrown, so
     * the caller carries on.
     */
    fun pushViews(setupViews: (RemoteViews) -> Unit) {
        runCatching {
            val views = RemoteViews(
                context.packageName,
                R.layout.app_widget_fish_work_money_miui
            )
            setupViews(views)
            appWidgetManager.partiallyUpdateAppWidget(
                appWidgetManager.getAppWidgetIds(
                    ComponentName(
                        context,
                        WidgetDataRef::class.java
                    )
                ), views
            )
        }.onFailure {
            it.printStackTrace()
        }
    }

    companion object {
        const val WIDGET_STATE_FISH = 1
        const val WIDGET_STATE_LAUNCH = 3
        const val WIDGET_STATE_DINNER = 5

        /**
         * 按周一到周日的顺序读取设置，值为0的那天是休息日
         */
        @JvmStatic
        fun getRestDays(): ArrayList<Int> {
            // Turns each "0" in the comma list into a Calendar weekday by its position, starting
            // from Monday. Index 6 and beyond map to Sunday. The default list yields Saturday and
            // Sunday.
            val list = ArrayList<Int>()
            val workdays = SettingsStore.getStore().decodeString("key_fish_work_countdown_workday", "1,1,1,1,1,0,0")
            (workdays ?: "").split(",").forEachIndexed { index, value ->
                if (value == "0") {
                    list.add(
                        when (index) {
                            0 -> Calendar.MONDAY
                            1 -> Calendar.TUESDAY
                            2 -> Calendar.WEDNESDAY
                            3 -> Calendar.THURSDAY
                            4 -> Calendar.FRIDAY
                            5 -> Calendar.SATURDAY
                            else -> Calendar.SUNDAY
                        }
                    )
                }
            }
            return list
        }
    }

}

/**
 * For an overnight shift (its end hour before its start hour), moves a bound at [hour]:[minute]
 * onto the correct day of the current or most recent shift. Same-day shifts are left on today.
 */
internal fun alignToOvernightShift(cal: Calendar, hour: Int, minute: Int, shiftStartHour: Int, shiftStartMinute: Int, shiftEndHour: Int) {
    // Example: for a 22:00–6:00 shift with the time now 02:00 (120 < 1320), a 22:00 bound moves
    // back to yesterday. A 6:00 bound moves back a day and then forward again, so it stays on
    // today. Only hours are compared here, so a 9:00–9:30 shift counts as same-day.
    if (shiftEndHour >= shiftStartHour) return
    val now = Calendar.getInstance()
    val nowMinutes = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]
    val startMinutes = shiftStartHour * 60 + shiftStartMinute
    // The shift began yesterday when now is before today's start time.
    if (nowMinutes < startMinutes) cal.add(Calendar.DAY_OF_MONTH, -1)
    // Times before the start time fall on the day after the shift began.
    if (hour * 60 + minute < startMinutes) cal.add(Calendar.DAY_OF_MONTH, 1)
}
