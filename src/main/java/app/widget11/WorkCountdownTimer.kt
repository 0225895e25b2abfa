/*
 * Checks the schedule once a second for up to 24 hours while the widget is in rest mode. During
 * rest time it refreshes earnings every 301 ticks, about five minutes. Once work time begins it
 * refreshes earnings and restarts the animation timer, which cancels this countdown.
 */
package app.widget11

import android.os.CountDownTimer

class WorkCountdownTimer(
    private val helper: FishWorkMoneyHelper,
) : CountDownTimer(86_400_000L, 1000L) {

    /**
     * If it is still rest time after 24 hours, a new day-long countdown replaces this one.
     */
    override fun onFinish() {
        helper.checkWorkTime(
            onRestTime = { helper.startCountdown() },
            onWorkTime = {
                helper.updateEarnings()
                helper.restartTimers()
            },
        )
    }

    override fun onTick(millisUntilFinished: Long) {
        helper.checkWorkTime(
            onRestTime = {
                if (helper.refreshCounter == 300) {
                    helper.updateEarnings()
                    helper.refreshCounter = 0
                } else {
                    helper.refreshCounter += 1
                }
            },
            onWorkTime = {
                helper.updateEarnings()
                helper.restartTimers()
            },
        )
    }
}
