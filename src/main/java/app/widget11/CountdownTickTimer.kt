/*
 * A one-second countdown that redraws six digit images for hours, minutes and seconds on every
 * widget of one provider class. When it finishes, it hands a restart action to the controller's
 * refresh.
 */
package app.widget11

import android.content.ComponentName
import android.os.CountDownTimer
import android.widget.RemoteViews
import com.box.picai.R
import kclass.WidgetRef

class CountdownTickTimer(
    millisInFuture: Long,
    private val controller: FishWorkCountdownWidget,
) : CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        controller.refresh((RestartCountdownAction(controller)))
    }

    override fun onTick(millisUntilFinished: Long) {
        val msPerDay = 24 * 60 * 60 * 1000L
        // Whole days are dropped, so only the time within a day is shown. For example, 90,061,000
        // ms (1 day, 1 h, 1 min, 1 s) leaves 3,661,000 ms, which gives h=1, m=1, s=1 and displays
        // 01:01:01.
        val remaining = millisUntilFinished - (millisUntilFinished / msPerDay) * msPerDay
        val hoursPart = remaining / (60 * 60 * 1000)
        val afterHours = remaining - hoursPart * (60 * 60 * 1000)
        val minutesPart = afterHours / (60 * 1000)
        val afterMinutes = afterHours - minutesPart * (60 * 1000)
        val secondsPart = afterMinutes / 1000

        val h = hoursPart.toInt()
        val m = minutesPart.toInt()
        val s = secondsPart.toInt()

        // The digits are drawn only while the controller is active. A new RemoteViews is built on
        // each tick so that earlier ticks' actions don't pile up.
        if (controller.active) {
            controller.views = null
            val rv = RemoteViews(controller.context.packageName, R.layout.app_widget_fish_work_countdown_miui)
            controller.views = rv
            rv.setTextViewText(R.id.tvTitle, controller.statusText)
            rv.setImageViewResource(R.id.ivHourFirst, FishWorkCountdownWidget.digitResource(h / 10))
            rv.setImageViewResource(R.id.ivHourSecond, FishWorkCountdownWidget.digitResource(h % 10))
            rv.setImageViewResource(R.id.ivMinuteFirst, FishWorkCountdownWidget.digitResource(m / 10))
            rv.setImageViewResource(R.id.ivMinuteSecond, FishWorkCountdownWidget.digitResource(m % 10))
            rv.setImageViewResource(R.id.ivSecondFirst, FishWorkCountdownWidget.digitResource(s / 10))
            rv.setImageViewResource(R.id.ivSecondSecond, FishWorkCountdownWidget.digitResource(s % 10))
            val mgr = controller.getAppWidgetManager()
            mgr.partiallyUpdateAppWidget(
                mgr.getAppWidgetIds(ComponentName(controller.context, WidgetRef::class.java)), rv
            )
            controller.active = true
        }
        // This runs on every tick, whether or not anything was drawn.
        controller.updateState(false)
    }
}
