package app.time

import com.blankj.utilcode.util.TimeUtils
import java.util.Date

/**
 * Time spans and day checks the widgets use, on top of blankj's TimeUtils. A unit is one of
 * TimeConstants (1 = ms, 1000 = s, 60000 = min, 3600000 = h, 86400000 = day).
 */
object AppInfo {

    /** [millis] minus now, in [unit]s: negative for a time in the past. */
    @JvmStatic
    fun elapsedSince(unit: Int, millis: Long): Long = TimeUtils.getTimeSpanByNow(millis, unit)

    /** A span of [millis] written out in days/hours/minutes/seconds (e.g. "2小时15分钟"). */
    @JvmStatic
    fun formatDuration(millis: Long): String = TimeUtils.getFitTimeSpan(millis, 0L, 4) ?: ""

    /** [date1] minus [date2] in [unit]s. */
    @JvmStatic
    fun timeSpan(date1: Date, date2: Date, unit: Int): Long = TimeUtils.getTimeSpan(date1, date2, unit)

    /** [date1] minus [date2] in [unit]s. */
    @JvmStatic
    fun diff(date1: Date, date2: Date, unit: Int): Long = TimeUtils.getTimeSpan(date1, date2, unit)

    /** Whether [millis] falls on today's date. */
    @JvmStatic
    fun isToday(millis: Long): Boolean = TimeUtils.isToday(millis)

    // The same spans under the names other parts of the app call them by.

    /** [millis] minus now, in [unit]s (a Long unit, e.g. 86400000 for days). */
    @JvmStatic
    fun dayDiff(unit: Long, millis: Long): Long = TimeUtils.getTimeSpanByNow(millis, unit.toInt())

    @JvmStatic
    fun timeSince(unit: Int, millis: Long): Long = elapsedSince(unit, millis)

    @JvmStatic
    fun elapsedInUnits(unit: Int, millis: Long): Long = elapsedSince(unit, millis)

    @JvmStatic
    fun timeDiff(date1: Date, date2: Date, unit: Int): Long = timeSpan(date1, date2, unit)

    @JvmStatic
    fun diffInUnits(date1: Date, date2: Date, unit: Int): Long = timeSpan(date1, date2, unit)
}
