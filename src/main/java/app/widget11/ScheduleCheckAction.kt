/*
 * Shows the ready status when the current hour equals the work start hour or is one hour before
 * it. A start hour of 0 is treated as 24, so 23:xx counts for a midnight start.
 */
package app.widget11

import java.util.Calendar
import kotlin.math.abs

class ScheduleCheckAction(
    private val controller: FishWorkCountdownWidget,
) : () -> Unit {
    override fun invoke() {
        val cal = Calendar.getInstance()
        val minute = cal.get(Calendar.MINUTE)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val effectiveStart = if (controller.workStartHour == 0) 24 else controller.workStartHour
        if (effectiveStart - hour == 0 || (effectiveStart - hour == 1 && abs(minute - controller.workStartMinute) <= 60)) {
            controller.updateViews(ReadyStatusUpdater(controller))
        }
    }
}
