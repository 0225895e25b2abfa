package app.widget10

import android.icu.util.ChineseCalendar
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/** How count-down events store their date. */
val EVENT_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

/** How a count-down event date is shown on the small widget. */
val DISPLAY_DATE_FORMAT = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

/** Month and day in the order and wording of the current locale (e.g. "Mar 5", "3月5日"). */
val localizedDateFormat: SimpleDateFormat
    get() = SimpleDateFormat(
        android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMd"),
        Locale.getDefault()
    )

/** One decimal place, e.g. 12.345 → "12.3". */
val DecimalFormatKeepOne = DecimalFormat("0.0")

private val wholeNumberFormat = DecimalFormat("0")

/** A percentage (0..100) as a whole number, e.g. 49.6 → "50". */
fun format100(value: Float): String = wholeNumberFormat.format(value)

/** Parses a stored "yyyy-MM-dd" date (AppUtils.dateFormat). */
fun String.toDate(): Date = AppUtils.dateFormat.parse(this)!!

/** Whole seconds from now until this date; negative once it has passed. */
fun Date.diffSecondsFromNow(): Long = (time - System.currentTimeMillis()) / 1000

/** Whole days from now until this date; negative once it has passed. */
fun Date.diffDaysFromNow(): Long = (time - System.currentTimeMillis()) / (24L * 3600 * 1000)

/**
 * The user's birth date (stored as "yyyy-MM-dd" under `key_user_birth_time`) and the figures the
 * birth screens derive from it.
 */
object BirthDateUtils {

    /** The stored birth date; today when none is stored or it does not parse. */
    fun parseBirthDate(value: String): Date =
        runCatching { value.toDate() }.getOrNull() ?: Date()

    /** The stored value in the stored form, or today's date in that form when it is empty or unreadable. */
    fun normalize(value: String): String = AppUtils.dateFormat.format(parseBirthDate(value))

    /** Seconds from now until [birthdayThisYear]; negative once it has passed. */
    fun secondsUntilBirthday(birthdayThisYear: Date): Long = birthdayThisYear.diffSecondsFromNow()

    /** Seconds from now until [birthdayThisYear], as a Double for the fractional-year figure. */
    fun birthDateRemainSeconds(birthdayThisYear: Date): Double = birthdayThisYear.diffSecondsFromNow().toDouble()

    /** Whole days from now until [date]. */
    fun daysUntil(date: Date): Long = date.diffDaysFromNow()
}

/** The Chinese (lunar) calendar date of a Gregorian date, written out in Chinese, e.g. "八月十五". */
object LunarCalendar {
    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val digits = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** [month] is one-based, as shown on screen. */
    fun format(year: Int, month: Int, day: Int): String {
        val gregorian = GregorianCalendar(year, month - 1, day)
        val chinese = ChineseCalendar()
        chinese.timeInMillis = gregorian.timeInMillis
        val lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1
        val lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH)
        val leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1
        return (if (leap) "闰" else "") + monthNames[lunarMonth - 1] + "月" + dayName(lunarDay)
    }

    private fun dayName(day: Int): String = when {
        day <= 10 -> "初" + digits[day - 1]
        day < 20 -> "十" + digits[day - 11]
        day == 20 -> "二十"
        day < 30 -> "廿" + digits[day - 21]
        else -> "三十"
    }
}
