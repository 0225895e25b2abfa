package app.time

import java.util.Calendar

/** True when this epoch-millis time falls on today's calendar date in the device time zone. */
fun Long.isSameDay(): Boolean {
    val then = Calendar.getInstance().apply { timeInMillis = this@isSameDay }
    val now = Calendar.getInstance()
    return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
        then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
}
