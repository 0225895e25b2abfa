/*
 * Drives the work-time widget frame by frame, using state shared through the helper, which
 * schedules this task every 66 ms. While the helper's widgetState is 1, each run draws the next of
 * 15 fish frames and the running earnings. Every run, including the ones that skip drawing, also
 * advances two counters. These counters periodically recompute earnings from usage time and
 * recheck the work schedule.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R
import java.util.TimerTask

class FishAnimationTask(
    private val helper: FishWorkMoneyHelper,
) : TimerTask() {

    override fun run() {
        if (helper.widgetState == 1) {
            helper.remoteViews = null
            val views = RemoteViews(helper.context.packageName, R.layout.app_widget_fish_work_money)
            helper.remoteViews = views

            // Frames 0 to 14 loop, so at 66 ms per tick a full cycle takes about one second.
            val frameRes = when (helper.frameIndex) {
                0 -> R.drawable.fish_gif_00000
                1 -> R.drawable.fish_gif_00001
                2 -> R.drawable.fish_gif_00002
                3 -> R.drawable.fish_gif_00003
                4 -> R.drawable.fish_gif_00004
                5 -> R.drawable.fish_gif_00005
                6 -> R.drawable.fish_gif_00006
                7 -> R.drawable.fish_gif_00007
                8 -> R.drawable.fish_gif_00008
                9 -> R.drawable.fish_gif_00009
                10 -> R.drawable.fish_gif_00010
                11 -> R.drawable.fish_gif_00011
                12 -> R.drawable.fish_gif_00012
                13 -> R.drawable.fish_gif_00013
                else -> R.drawable.fish_gif_00014
            }
            views.setImageViewResource(R.id.ivBottomBg, frameRes)

            helper.frameIndex = if (helper.frameIndex == 14) 0 else helper.frameIndex + 1
            // Between the periodic recomputations, earnings grow by one step per tick.
            helper.earnings += helper.earningsStep

            helper.remoteViews?.let {
                val text = String.format("%.3f", helper.earnings)
                it.setTextViewText(R.id.tvEarnings, "￥$text")
            }
            helper.remoteViews?.let { helper.pushViews(it) }
        }

        // Runs updateEarnings once every 4,201 ticks, which is about 277 s at 66 ms.
        helper.refreshCounter = if (helper.refreshCounter == 4_200) {
            helper.updateEarnings()
            0
        } else {
            helper.refreshCounter + 1
        }

        // Every 15th tick, about once a second, the schedule is checked: rest time switches to the
        // countdown, and work time refreshes the widget state.
        helper.tickCounter = if (helper.tickCounter == 14) {
            helper.checkWorkTime(
                onRestTime = { helper.startCountdown() },
                onWorkTime = { helper.updateWidgetState(false) },
            )
            0
        } else {
            helper.tickCounter + 1
        }
    }
}
