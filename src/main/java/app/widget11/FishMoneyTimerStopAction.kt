/*
 * Wraps FishWorkMoneyHelper.stopCountdown as a no-argument function value.
 */
package app.widget11

import kotlin.jvm.internal.Lambda

class FishMoneyTimerStopAction(
    private val service: FishWorkMoneyHelper
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        service.stopCountdown()
    }
}
