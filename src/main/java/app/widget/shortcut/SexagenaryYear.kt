package app.widget.shortcut

import android.icu.util.ChineseCalendar
import java.util.Calendar

private val stems = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
private val branches = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")

/**
 * The sexagenary (干支) name of the Chinese year that [date] falls in, e.g. "癸卯年"; the year
 * changes at the Chinese New Year, not on 1 January.
 */
fun sexagenaryYear(date: Calendar = Calendar.getInstance()): String {
    val chinese = ChineseCalendar()
    chinese.timeInMillis = date.timeInMillis
    // ICU's YEAR is the year within the 60-year cycle, 1 for 甲子.
    val cycleYear = chinese.get(ChineseCalendar.YEAR) - 1
    return stems[cycleYear % 10] + branches[cycleYear % 12] + "年"
}
