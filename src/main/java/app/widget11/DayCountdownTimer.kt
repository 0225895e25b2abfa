/*
 * Drives FishWorkMoneyWidget while it is off work. It is a one-day countdown that ticks each
 * second and re-runs dispatchWorkPhase, handing over to startTicking once work time starts. When
 * it finishes outside work time, startDayCountdown starts a new one.
 */
package app.widget11

import android.os.CountDownTimer

//每次都是一天一次触发

class DayCountdownTimer(private val widget: FishWorkMoneyWidget) :
    CountDownTimer(86400000L, 1000L) {
    override fun onFinish() {
        widget.dispatchWorkPhase(
            {
                widget.startDayCountdown()
            },
            {
                widget.updateEarnings()
                widget.startTicking()
            }
        )
    }

    override fun onTick(millisUntilFinished: Long) {
        //每5分钟一次
        widget.dispatchWorkPhase(
            {
                //非工作时间 每300次更新一次金额
                widget.refreshCounterY = if (widget.refreshCounterY == 300) {
                    widget.updateEarnings()
                    0
                } else {
                    widget.refreshCounterY + 1
                }
            },
            {
                widget.updateEarnings()
                widget.startTicking()
            }
        )
    }
}
