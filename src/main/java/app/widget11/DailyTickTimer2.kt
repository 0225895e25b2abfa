/*
 * Counts down one day, refreshing the widgets on every fourth tick (counter 0, 4, 8…), then resets
 * the counter and restarts whatever timer the owner holds.
 */
package app.widget11

import android.os.CountDownTimer
import app.widget6.BoxWidgetManager

class DailyTickTimer2(
    private val owner: ClockState,
    interval: Long
) : CountDownTimer(86_400_000, interval) {

    override fun onTick(millisUntilFinished: Long) {
        if (owner.tickCount % 4 == 0) {
            BoxWidgetManager.updateGenshinWidgets()
        }
        owner.tickCount++
    }

    override fun onFinish() {
        owner.tickCount = 0
        owner.tickTimer?.start()
    }
}
