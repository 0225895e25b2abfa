/*
 * Fills a widget RemoteViews with the setting illustration, the setting tips title from the host's
 * context, and a blank earnings line shrunk to 2dip so it takes almost no room.
 */
package app.widget11

import android.util.TypedValue
import android.widget.RemoteViews
import com.box.picai.R

class SettingTipsUpdate(
    private val host: FishWorkMoneyWidget,
) : (RemoteViews) -> Unit {

    override fun invoke(remoteViews: RemoteViews) {
        remoteViews.setImageViewResource(
            R.id.ivBottomBg,
            R.drawable.ill_widget_fish_money_setting,
        )
        remoteViews.setTextViewText(
            R.id.tvTitle,
            host.context.getString(R.string.widget_fiwomo_setting_tips),
        )
        remoteViews.setTextViewText(R.id.tvEarnings, "")
        remoteViews.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 2f)
    }
}
