/*
 * Stop callback handed to dispatchWorkPhase; calls stopCountdown.
 */
package app.widget11

import kotlin.jvm.internal.Lambda

class WorkTimerStopAction(
    private val service: FishWorkMoneyWidget
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        service.stopCountdown()
    }
}
