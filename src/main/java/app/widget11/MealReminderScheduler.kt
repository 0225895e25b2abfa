/*
 * Holds the context and countdown timer for meal reminders, and works out each minute whether a
 * reminder notification is due.
 */
package app.widget11

import android.content.Context
import app.ui.notification.AlarmNotifier
import java.util.Calendar

class MealReminderScheduler(
    val context: Context,
) {
    /**
     * MealCountdownTimer.onFinish starts this timer; if it is null, reminders stop after one day.
     */
    var countdown: MealCountdownTimer? = null

    companion object {
        // Notifies 40 minutes before the given meal time; called once per minute by the countdown.
        fun scheduleMealReminder(context: Context, hourOfDay: Int, minute: Int) {
            // An hour of -1 means the meal time is unset.
            if (hourOfDay == -1) {
                return
            }

            val mealTimeCalendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)

                add(Calendar.MINUTE, -40)
            }

            // Compares whole minutes since the epoch, so it notifies only during the one minute 40
            // minutes before the meal, for example 10:50 for 11:30.
            if ((System.currentTimeMillis() / 60000) == mealTimeCalendar.timeInMillis / 60000) {
                AlarmNotifier.createAlarmNotification(context)
            }

        }
    }
}
