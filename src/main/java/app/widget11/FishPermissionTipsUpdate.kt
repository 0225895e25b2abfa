/*
 * Fills a widget RemoteViews with the setting illustration, the permission tips title from the
 * host's context, and a blank earnings line. The earnings line is shrunk to 2dip so it does not
 * take room.
 */
package app.widget11

import android.util.TypedValue
import android.widget.RemoteViews
import com.box.picai.R

class FishPermissionTipsUpdate(
    private val host: FishWorkMoneyWidget,
) : (RemoteViews) -> Unit {

    override fun invoke(remoteViews: RemoteViews) {
        remoteViews.setImageViewResource(
            R.id.ivBottomBg,
            R.drawable.ill_widget_fish_money_setting,
        )
        remoteViews.setTextViewText(
            R.id.tvTitle,
            host.context.getString(R.string.widget_fish_permission_tips),
        )
        remoteViews.setTextViewText(R.id.tvEarnings, "")
        remoteViews.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 2f)
    }
}
