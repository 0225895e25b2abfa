package app.timeutil

/** Time-of-day checks for the work/meal windows the fish widgets use. */
object TimeUtils {

    /**
     * Whether [hour]:[minute] lies in the window from [startHour]:[startMinute] (inclusive) to
     * [endHour]:[endMinute] (exclusive). A window whose end is before its start runs over
     * midnight (22:00–06:00 contains 23:30 and 03:00).
     */
    @JvmStatic
    fun isInTimeWindow(hour: Int, minute: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
        val now = hour * 60 + minute
        val start = startHour * 60 + startMinute
        val end = endHour * 60 + endMinute
        return if (start <= end) now in start until end else now >= start || now < end
    }
}
