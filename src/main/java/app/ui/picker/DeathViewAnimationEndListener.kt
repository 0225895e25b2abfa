package app.ui.picker

import android.animation.Animator
import android.view.View
import app.clock.TickCountDownTimer
import app.clock.TickTimer
import io.belvinor.android.box.ui.birth.view.DeathView

/**
 * When the intro animation ends, it shows the countdown and action views and starts the death
 * timer.
 */
class DeathViewAnimationEndListener(private val deathView: DeathView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        with(deathView) {
            animated = false
            binding.animationView.visibility = View.GONE
            binding.countdownView.visibility = View.VISIBLE
            binding.actionView.visibility = View.VISIBLE
            updateDeathView()
            // 计时器只启动一次
            val timer: TickTimer = deathTimer
            // isStarted is set before starting, so later animation ends never create a second
            // countdown.
            if (!timer.isStarted) {
                timer.isStarted = true
                val interval = timer.intervalMillis
                val countDownTimer = TickCountDownTimer(timer, interval, interval)
                timer.countDownTimer = countDownTimer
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
