package app.ui.picker

import android.animation.Animator
import android.view.View
import app.clock.TickCountDownTimer
import app.clock.ClockTicker
import io.belvinor.android.box.ui.birth.view.DeathView

/**
 * When the intro animation ends, it shows the countdown and action views and starts the death
 * timer.
 */
class DeathViewAnimationEndListener(private val deathView: DeathView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        with(deathView) {
            animated = false
            // The end text gives way to the live and choose-date buttons.
            binding.content.visibility = View.GONE
            binding.liveButton.visibility = View.VISIBLE
            binding.chooseDateButton.visibility = View.VISIBLE
            updateDeathView()
            // 计时器只启动一次
            val ticker: ClockTicker = deathTimer
            // running is set before starting, so later animation ends never create a second
            // countdown.
            if (!ticker.running) {
                ticker.running = true
                val interval = ticker.interval.toLong()
                val countDownTimer = TickCountDownTimer(ticker, interval, interval)
                ticker.timer = countDownTimer
                countDownTimer.start()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
