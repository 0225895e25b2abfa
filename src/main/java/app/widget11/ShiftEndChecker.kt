/*
 * When the current hour is the work start hour, or the hour before it, this hands a
 * WorkReadyViewUpdater to the controller's updateViews.
 */
package app.widget11

import java.util.Calendar
import kotlin.math.abs

class ShiftEndChecker(
    private val controller: FishWorkWidgetState
) : () -> Unit{

    override fun invoke() {
        val cur = Calendar.getInstance()
        val curM = cur[Calendar.MINUTE]
        val curH = cur[Calendar.HOUR_OF_DAY]
        // A start hour of 0 is read as 24, so 23:xx counts as the hour before a midnight start.
        val workStartTime: Int = if (controller.workStartHour == 0) {
            24
        } else {
            controller.workStartHour
        }
        if (workStartTime - curH == 0 || workStartTime - curH == 1 && abs(curM - controller.workStartMinute) <= 60) {
            controller.updateViews(WorkReadyViewUpdater(controller))

        }
    }
}
