/*
 * Draws one frame of the earnings widget each time the 66 ms Timer from startTicking fires. In the
 * fish state it builds a new RemoteViews, steps through a 15-image loop, adds earningsStep to the
 * shown amount and pushes a partial update to every widget ID. In every state it also counts
 * ticks, so that earnings are periodically resynced from usage stats and the schedule is
 * rechecked.
 */
package app.widget11

import android.content.ComponentName
import android.widget.RemoteViews
import com.box.picai.R
import kclass.WidgetDataRef
import java.util.TimerTask

class EarningsTickTask(private val widget: FishWorkMoneyWidget) : TimerTask() {
    override fun run() {
        //工作状态下播放动画并累加金额
        if (widget.widgetState == FishWorkMoneyWidget.WIDGET_STATE_FISH) {
            widget.remoteViews = null
            val toSet = RemoteViews(
                widget.context.packageName, R.layout.app_widget_fish_work_money_miui
            )
            widget.remoteViews = toSet
            // frameIndex cycles 0..14. Any value other than 0..13 shows the last image, and 14
            // wraps back to 0.
            val value = widget.frameIndex
            val resId = when (value) {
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
            toSet.setImageViewResource(R.id.ivBottomBg, resId)
            widget.frameIndex = if (value == 14) 0 else value + 1
            widget.earnings = widget.earnings + widget.earningsStep
            val earnings = widget.earnings
            widget.remoteViews?.let {
                val f = String.format("%.3f", earnings)
                it.setTextViewText(R.id.tvEarnings, "\uffe5$f")
            }
            widget.remoteViews?.let {
                widget.appWidgetManager.partiallyUpdateAppWidget(
                    widget.appWidgetManager.getAppWidgetIds(
                        ComponentName(
                            widget.context, WidgetDataRef::class.java
                        )
                    ), it
                )
            }

        }
        //总金钱更新逻辑
        widget.refreshCounterY = if (widget.refreshCounterY == 4200) {
            widget.updateEarnings()
            0
        } else {
            widget.refreshCounterY + 1
        }
        //每15帧检查一次是否处于工作时间
        widget.subFrameCount = if (widget.subFrameCount == 14) {
            widget.dispatchWorkPhase(
                {
                    widget.startDayCountdown()
                },
                {
                    widget.refreshWidgetState(false)
                }
            )
            0
        } else {
            widget.subFrameCount + 1
        }
    }
}
