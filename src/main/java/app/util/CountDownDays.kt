package app.util

import app.data.CountDownEventDbData
import app.widget10.AppUtils
import java.util.Calendar

/** A count-down event in "mode_negative" counts the days until its date; others the days since. */
fun isNegativeMode(eventDbData: CountDownEventDbData): Boolean =
    eventDbData.countMode == "mode_negative"

/** The same check as [isNegativeMode], read as a property of the event. */
val CountDownEventDbData.isNegativeMode: Boolean
    @JvmName("negativeMode") get() = isNegativeMode(this)

/**
 * Whole days between today (cut to midnight) and the event's date: until it in negative mode,
 * since it otherwise. A date that does not parse throws ParseException; one that parses to null
 * counts as now.
 */
fun formatDaysSince(eventDbData: CountDownEventDbData): String {
    val today = Calendar.getInstance()
    today.set(Calendar.HOUR_OF_DAY, 0)
    today.set(Calendar.MINUTE, 0)
    today.set(Calendar.SECOND, 0)
    today.set(Calendar.MILLISECOND, 0)
    val date = Calendar.getInstance()
    AppUtils.dateFormat.parse(eventDbData.eventDate)?.let { date.time = it }
    val days = if (isNegativeMode(eventDbData)) {
        (GeneralUtils.localMillis(date) - GeneralUtils.localMillis(today)) / 86400000L
    } else {
        (GeneralUtils.localMillis(today) - GeneralUtils.localMillis(date)) / 86400000L
    }
    return days.toString()
}
