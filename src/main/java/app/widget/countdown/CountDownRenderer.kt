package app.widget.countdown

import android.content.Context
import android.graphics.Bitmap
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.data.CountDownEventDbData
import app.ui3.colorOf
import app.ui3.dipToPixels
import app.util.formatDaysSince
import app.widget10.BitmapUtils
import app.widget10.LayoutDefaults
import com.box.picai.R
import io.belvinor.android.box.databinding.LayoutSingleCountDownDayBinding
import io.belvinor.android.box.ui.countdown.CountDownEventItem

/**
 * Draws the countdown widgets' pictures the way the countdown settings screen previews them: up
 * to three event rows on the 4x2 card, one large day count on the 2x2 card. The theme and font
 * colour come from [helper] (themeType, cachedColor).
 */
object CountDownRenderer {

    private fun themeBackground(themeType: Int?): Int = when (themeType) {
        1 -> R.drawable.app_widget_bg_count_down_theme2
        2 -> R.drawable.app_widget_bg_count_down_theme3
        else -> R.drawable.app_widget_bg_count_down_theme1
    }

    /** The 4x2 card, 329 by 155 dp: one row per event with its name, date and day count. */
    fun drawMedium(context: Context, helper: CountDownDateHelper, events: List<CountDownEventDbData>): Bitmap {
        val container = FrameLayout(context)
        container.layoutParams = LayoutDefaults.frameParams
        container.setPadding(
            dipToPixels(16, context),
            dipToPixels(11, context),
            dipToPixels(16, context),
            dipToPixels(18, context)
        )
        container.setBackgroundResource(themeBackground(helper.themeType))
        val eventList = LinearLayout(context)
        eventList.orientation = LinearLayout.VERTICAL
        eventList.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }
        container.addView(eventList)
        for (event in events) {
            val item = CountDownEventItem(context)
            item.binding.tvEventName.text = event.eventName
            item.binding.tvEventDate.text = event.eventDate
            item.binding.tvEventDay.text = formatDaysSince(event)
            item.setColor(helper.getColor(true))
            eventList.addView(item, LayoutDefaults.itemParams)
        }
        return BitmapUtils.captureViewBitmap(
            container,
            dipToPixels(329, context),
            dipToPixels(155, context),
            false
        )
    }

    /** The 2x2 card, 155 by 155 dp: the event's name, its day count and its date. */
    fun drawSmall(context: Context, helper: CountDownDateHelper, event: CountDownEventDbData): Bitmap {
        val dayBinding = LayoutSingleCountDownDayBinding.inflate(
            LayoutInflater.from(context), FrameLayout(context), true
        )
        val themeType = helper.themeType
        dayBinding.root.setBackgroundResource(themeBackground(themeType))
        // Dark themes use white names; the default theme a black one.
        val nameColor = colorOf(if (themeType == 1 || themeType == 2) R.color.white else R.color.black, context)
        val secondaryColor = colorOf(if (themeType == 2) R.color.white else R.color.color_bbbbbb, context)
        dayBinding.tvSingleEventName.text = event.eventName
        dayBinding.tvSingleEventName.setTextColor(nameColor)
        dayBinding.tvSingleEventDay.text = buildSpannedString {
            inSpans(ForegroundColorSpan(helper.getColor(false)), AbsoluteSizeSpan(40, true)) {
                append(formatDaysSince(event))
            }
            inSpans(ForegroundColorSpan(secondaryColor), AbsoluteSizeSpan(13, true)) {
                append("\u5929")
            }
        }
        dayBinding.tvSingleEventDate.text = event.eventDate
        dayBinding.tvSingleEventDate.setTextColor(secondaryColor)
        return BitmapUtils.captureViewBitmap(
            dayBinding.root,
            dipToPixels(155, context),
            dipToPixels(155, context),
            false
        )
    }
}
