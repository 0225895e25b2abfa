/*
 * Counts down with a one-second tick for a FishWorkWidgetState controller. Each tick splits the
 * remaining time into hours, minutes and seconds. While the controller is visible, it draws them
 * as six digit images on a new countdown layout and pushes that to the widgets. applyState(false)
 * then runs on every tick, and on finish a StartCountdownAction is passed to updateState.
 */
package app.widget11

import android.os.CountDownTimer
import android.widget.RemoteViews
import com.box.picai.R

class HourCountdownTimer(
    millisInFuture: Long, private val controller: FishWorkWidgetState
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        controller.updateState(StartCountdownAction(controller))
    }

    override fun onTick(millisUntilFinished: Long) {
        val oneDayMillis: Long = 1000 * 60 * 60 * 24
        var tempMillisUntilFinished = millisUntilFinished
        // Whole days are dropped first, so the hours run only from 0 to 23. Example: 90,061,000 ms
        // (1 d 1 h 1 min 1 s) shows 01:01:01.
        tempMillisUntilFinished -= tempMillisUntilFinished / oneDayMillis * oneDayMillis

        val oneHourMillis: Long = 1000 * 60 * 60
        val hour: Long = tempMillisUntilFinished / oneHourMillis
        tempMillisUntilFinished -= hour * oneHourMillis

        val oneMinuteMillis: Long = 1000 * 60
        val minute: Long = tempMillisUntilFinished / oneMinuteMillis
        tempMillisUntilFinished -= minute * oneMinuteMillis

        val oneSecondMillis: Long = 1000
        val second: Long = tempMillisUntilFinished / oneSecondMillis

        val localHour = hour.toInt()
        val localMinute = minute.toInt()
        val localSecond = second.toInt()

        if (controller.visible) {
            controller.remoteViews = null
            val toSet = RemoteViews(
                controller.context.packageName,
                R.layout.app_widget_fish_work_countdown
            )
            controller.remoteViews = toSet
            toSet.setTextViewText(R.id.tvTitle, controller.title)

            // Each two-digit field is split into tens and units, so 7 minutes gives the digits 0
            // and 7.
            controller.remoteViews?.setImageViewResource(R.id.ivHourFirst, FishWorkWidgetState.digitDrawable(localHour / 10))
            controller.remoteViews?.setImageViewResource(R.id.ivHourSecond, FishWorkWidgetState.digitDrawable(localHour % 10))
            controller.remoteViews?.setImageViewResource(R.id.ivMinuteFirst, FishWorkWidgetState.digitDrawable(localMinute / 10))
            controller.remoteViews?.setImageViewResource(R.id.ivMinuteSecond, FishWorkWidgetState.digitDrawable(localMinute % 10))
            controller.remoteViews?.setImageViewResource(R.id.ivSecondFirst, FishWorkWidgetState.digitDrawable(localSecond / 10))
            controller.remoteViews?.setImageViewResource(R.id.ivSecondSecond, FishWorkWidgetState.digitDrawable(localSecond % 10))
            controller.remoteViews?.let {
                controller.pushToWidgets(it)
            }

            controller.visible = true
        }
        controller.applyState(false)
    }
}
