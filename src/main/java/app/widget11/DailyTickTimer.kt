/*
 * Runs a one-day countdown whose five-minute ticks, through the owner's updateState, reapply the
 * night background and call onFinished. onFinished is called once more when the day ends.
 */
package app.widget11

import android.os.CountDownTimer
import kotlin.jvm.internal.Lambda

/**
 * 86400000 ms is 24 hours and 300000 ms is 5 minutes.
 */
class DailyTickTimer(
    val owner: FishWorkWidgetState,
    val onFinished: () -> Unit
) : CountDownTimer(86400000L, 300000L) {
    override fun onFinish() {
        owner.updateState(FinishAction(onFinished))
    }

    override fun onTick(millisUntilFinished: Long) {
        owner.updateState(TickAction(owner, onFinished))
    }

    class FinishAction(val action: () -> Unit) : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke() {
            action()
        }
    }

    class TickAction(
        val owner: FishWorkWidgetState,
        val onFinished: () -> Unit
    ) : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke() {
            owner.updateViews(NightBackgroundUpdater)
            onFinished()
        }
    }
}
