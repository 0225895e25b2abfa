/*
 * Forwards each CountDownTimer tick to the holder's onTick and restarts holder.timer when it
 * finishes, so ticks repeat for as long as that timer is set.
 */
package app.clock

import android.os.CountDownTimer

class TickTimer(
  private val holder: ClockTicker,
  millisInFuture: Long,
  countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

  override fun onFinish() {
    holder.timer?.start()
  }

  override fun onTick(millisUntilFinished: Long) {
    holder.onTick()
  }
}
