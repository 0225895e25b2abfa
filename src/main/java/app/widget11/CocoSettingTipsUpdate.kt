/*
 * Fills a widget RemoteViews with the setting illustration, a tips title read through the host's
 * context, and an emptied earnings line. The earnings line is shrunk to 2dip so it takes almost no
 * room under the title.
 */
package app.widget11

import android.util.TypedValue
import android.widget.RemoteViews
import com.box.picai.R

class CocoSettingTipsUpdate(
    private val host: FishWorkMoneyWidget
) : (RemoteViews) -> Unit {
    override fun invoke(remoteViews: RemoteViews) {
        remoteViews.setImageViewResource(
            R.id.ivBottomBg,
            R.drawable.ill_widget_fish_money_setting
        )
        remoteViews.setTextViewText(
            R.id.tvTitle,
            host.context.getString(R.string.widget_fiwoco_setting_tips)
        )
        remoteViews.setTextViewText(
            R.id.tvEarnings,
            ""
        )
        remoteViews.setTextViewTextSize(
            R.id.tvEarnings,
            TypedValue.COMPLEX_UNIT_DIP,
            2f
        )
    }
}
