/*
 * Reads the current time and turns it into hand angles in degrees; update() must run before
 * calendar is read, since calendar is lateinit.
 */
package app.clock

import java.util.Calendar

class ClockTime {
  var hours = 0
  var minutes = 0
  var seconds = 0
  var hourAngle = 0
  var minuteAngle = 0
  var secondAngle = 0.0f
  lateinit var calendar: Calendar

  fun update() {
    val timestamp = System.currentTimeMillis()
    calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    hours = calendar[Calendar.HOUR_OF_DAY]
    minutes = calendar[Calendar.MINUTE]
    seconds = calendar[Calendar.SECOND]
    val mill = calendar[Calendar.MILLISECOND]
    val millseconds = seconds * 1000 + mill
    // Angles in degrees: 0.006 per millisecond, 6 per minute, 30 per hour.
    secondAngle = (0.006 * millseconds).toFloat()
    minuteAngle = (6 * (minutes + seconds / 60f)).toInt()
    // At 15:30:00, minuteAngle is 180, so hourAngle is (15 % 12) * 30 + 180 / 12 = 90 + 15 = 105.
    hourAngle = (hours % 12 * 30 + minuteAngle / 12).toInt()
  }
}
