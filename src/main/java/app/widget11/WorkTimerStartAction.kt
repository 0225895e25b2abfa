/*
 * Start callback handed to dispatchWorkPhase; calls the widget's startCountdown.
 */
package app.widget11

import kotlin.jvm.internal.Lambda

class WorkTimerStartAction(
    private val service: FishWorkMoneyWidget
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        service.startCountdown()
    }
}
