/*
 * Drives meal reminders with a one-day countdown that ticks every minute. Each tick reads the
 * configured lunch and dinner start times from SettingsStore and hands each to
 * MealReminderScheduler.scheduleMealReminder, which decides whether this minute should notify.
 * When the day runs out, onFinish starts whatever timer the scheduler holds in countdown, so the
 * cycle continues only while that field is set.
 */
package app.widget11

import android.os.CountDownTimer
import android.text.format.DateUtils
import app.util.log
import app.widget10.SettingsStore

class MealCountdownTimer(
    private val scheduler: MealReminderScheduler,
) : CountDownTimer(DateUtils.DAY_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS) {

    override fun onFinish() {
        scheduler.countdown?.start()
    }

    override fun onTick(millisUntilFinished: Long) {
        log {
            "计时器：$millisUntilFinished"
        }
        // Nothing is scheduled while meal notifications are switched off; the setting counts as on
        // when it was never stored.
        if (SettingsStore.get(true, "key_allow_meal_notify")) {
            val lunchStartHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_lunch_start_hour", -1)
            val lunchStartMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_lunch_start_minute", 0)
            val lunchHour: Int
            val lunchMinute: Int
            // An hour of -1, which is also the decode default, means no lunch time is set, so
            // 11:30 is used and the stored minute is ignored.
            if (lunchStartHour == -1) {
                lunchHour = 11
                lunchMinute = 30
            } else {
                lunchHour = lunchStartHour
                lunchMinute = lunchStartMinute
            }
            MealReminderScheduler.scheduleMealReminder(
                context = scheduler.context,
                hourOfDay = lunchHour,
                minute = lunchMinute,
            )
            val dinnerStartHour = SettingsStore.getKv().decodeInt("key_fish_work_countdown_dinner_start_hour", -1)
            val dinnerStartMinute = SettingsStore.getKv().decodeInt("key_fish_work_countdown_dinner_start_minute", 0)
            val dinnerHour: Int
            val dinnerMinute: Int
            // Dinner uses the same fallback with 18:00, which gives a reminder at 17:20.
            if (dinnerStartHour == -1) {
                dinnerHour = 18
                dinnerMinute = 0
            } else {
                dinnerHour = dinnerStartHour
                dinnerMinute = dinnerStartMinute
            }
            MealReminderScheduler.scheduleMealReminder(
                context = scheduler.context,
                hourOfDay = dinnerHour,
                minute = dinnerMinute,
            )
        }
    }

}
