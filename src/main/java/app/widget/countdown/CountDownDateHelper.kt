/*
 * Works out the date a countdown event should show, and holds the color and theme a widget draws
 * it with. A repeating event dated today or earlier moves forward by its period. formatEventDate
 * and advanceRepeatingDate call each other until the date lies after today. Callers set
 * cachedColor and themeType before drawing. When they are unset, getColor uses a light or dark
 * default and getThemeType returns 0.
 */
package app.widget.countdown

import android.content.Context
import app.data.CountDownEventDbData
import app.ui3.colorOf
import app.util.isNegativeMode
import com.box.picai.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CountDownDateHelper(val context: Context) {

    /**
     * Dates are kept as yyyy-MM-dd strings, so any time of day is dropped on each round trip.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    var cachedColor: Int? = null
    var themeType: Int? = null

    fun formatEventDate(date: Date, repeatMode: String): String {
        val eventDate = dateFormat.format(date)
        return advanceRepeatingDate(eventDate, repeatMode)
    }

    fun advanceEvent(countDownEventDbData: CountDownEventDbData): CountDownEventDbData {
        // Only events in negative mode move forward; other events come back as an equal copy.
        return if (countDownEventDbData.isNegativeMode) {
            val currentTimeStr = advanceRepeatingDate(
                countDownEventDbData.eventDate,
                countDownEventDbData.repeatMode
            )
            countDownEventDbData.copy(eventDate = currentTimeStr)
        } else {
            countDownEventDbData.copy(eventDate = countDownEventDbData.eventDate)
        }
    }

    fun getColor(isDark: Boolean): Int {
        return cachedColor ?: if (isDark) {
            colorOf(R.color.color_87807D, context)
        } else {
            colorOf(R.color.color_11A2FE, context)
        }
    }

    fun getThemeType(): Int {
        return themeType ?: 0
    }

    // 已过去的重复事件顺延到下一个周期，直到不早于今天
    fun advanceRepeatingDate(formatDate: String, repeatMode: String) : String {
        var currentTimeStr = formatDate
        val currCalendar = Calendar.getInstance()
        // Today is cut to midnight, so an event dated today gives a difference of 0 and is
        // advanced as well.
        currCalendar[Calendar.HOUR_OF_DAY] = 0
        currCalendar[Calendar.MINUTE] = 0
        currCalendar[Calendar.SECOND] = 0
        currCalendar[Calendar.MILLISECOND] = 0
        val targetDay = Calendar.getInstance()
        dateFormat.parse(formatDate)?.let {
            targetDay.time = it
        }
        val currValue = targetDay.timeInMillis - currCalendar.timeInMillis
        // Example: a weekly event ten days past moves to three days past and recurses, then lands
        // four days ahead and stops. A repeat mode that matches none of the four strings returns
        // the date unchanged.
        if (currValue <= 0) {
            if (repeatMode == context.getString(R.string.repeat_every_week)) {
                targetDay.add(Calendar.WEEK_OF_MONTH, 1)
                currentTimeStr = formatEventDate(targetDay.time, repeatMode)
            } else if (repeatMode == context.getString(R.string.repeat_every_month)) {
                targetDay.add(Calendar.MONTH, 1)
                currentTimeStr = formatEventDate(targetDay.time, repeatMode)
            } else if (repeatMode == context.getString(R.string.repeat_every_quarter)) {
                targetDay.add(Calendar.MONTH, 3)
                currentTimeStr = formatEventDate(targetDay.time, repeatMode)
            } else if (repeatMode == context.getString(R.string.repeat_every_year)) {
                targetDay.add(Calendar.YEAR, 1)
                currentTimeStr = formatEventDate(targetDay.time, repeatMode)
            }
        }
        return currentTimeStr
    }
}
