/*
 * Recomputes how long ago the user's birth was and writes the results into a LiveView's labels.
 * Milliseconds since the parsed userBirthTime are cut down to minutes, hours, days (kept in
 * lastUpdate) and weeks, while months and whole years come from calendar arithmetic on birthDate.
 * A fractional age, whole years plus a share of a 365-day year, is shown to eight decimals and
 * saved to settings at one decimal only while needUpdateUserAge is set.
 */
package app.ui.picker

import app.widget10.BirthDateUtils
import app.widget10.SettingsStore
import io.belvinor.android.box.ui.birth.view.LiveView
import java.util.Calendar
import java.util.Calendar.YEAR
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.absoluteValue

fun <T : LiveView> T.updateLiveViewTexts() {
    val diff = Date().time - BirthDateUtils.parseBirthDate(userBirthTime).time
    val diffSeconds = diff / 1000
    var diffMinutes = diffSeconds / 60
    var diffHours = diffMinutes / 60
    lastUpdate = diffHours / 24
    var diffWeeks = lastUpdate / 7
    var diffYears = 0
    val diffMonths: Int
    run {
        val birthCalendar = GregorianCalendar()
        birthCalendar.time = birthDate
        val nowCalendar = GregorianCalendar()
        nowCalendar.time = Date()
        // The month count ignores days: birth in a year's last month and now in the next year's
        // first month gives 1.
        diffMonths = (nowCalendar[Calendar.MONTH] + (12 * nowCalendar[YEAR])) -
                (birthCalendar[Calendar.MONTH] + (12 * birthCalendar[YEAR]))
    }
    run {
        // 年龄

        val birthCalendar = Calendar.getInstance()
        birthCalendar.time = birthDate
        val nowCalendar = Calendar.getInstance()
        val birthDateThisYearCalendar = birthCalendar.clone() as Calendar
        // Starts at -1 because the first pass only steps past the unchanged birth date, so the
        // result counts the anniversaries that are not after now.
        diffYears = -1
        while (!birthDateThisYearCalendar.after(nowCalendar)) {
            birthDateThisYearCalendar.add(Calendar.YEAR, 1)
            diffYears++
        }
    }
    // 3.1536E7 为一年（365 天）的秒数
    val nextBirthDay =
        BirthDateUtils.secondsUntilBirthday(
            Calendar.getInstance().run {
                time = birthDate
                set(YEAR, Calendar.getInstance()[YEAR])
                time
            }

        ).let {
            // A positive result of 7,884,000 seconds gives (31,536,000 - 7,884,000) / 31,536,000 =
            // 0.75 of a year.
            val value = if (it > 0) {
                3.1536E7 - it
            } else it.absoluteValue.toDouble()
            value
        } / 3.1536E7
    birthAge = diffYears + nextBirthDay
    binding.ageView.setUserAge(String.format("%.8f", birthAge))
    if (needUpdateUserAge) {
        SettingsStore.putStoredValue("key_user_age", String.format("%.1f", birthAge))
        needUpdateUserAge = false
    }
    binding.timeLayout.yearText.text = buildBirthText("$diffYears", "年")
    binding.timeLayout.monthText.text = buildBirthText("$diffMonths", "月")
    binding.timeLayout.weekText.text = buildBirthText("$diffWeeks", "周")
    binding.timeLayout.dayText.text = buildBirthText("$lastUpdate", "天")
    binding.timeLayout.hourText.text = buildBirthText("$diffHours", "小时")
    binding.timeLayout.minuteText.text = buildBirthText("$diffMinutes", "分钟")
}
