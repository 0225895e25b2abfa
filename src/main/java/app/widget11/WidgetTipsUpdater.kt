/*
 * Fills a fish-money widget's RemoteViews with the settings tip: the setting background image, the
 * tip text and an emptied earnings field.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R
import kotlin.jvm.internal.Lambda

class WidgetTipsUpdater(
    private val service: FishWorkMoneyHelper
) : Lambda<Unit>(1), (RemoteViews) -> Unit {

    override fun invoke(views: RemoteViews) {
        views.setImageViewResource(R.id.ivBottomBg, R.drawable.ill_widget_fish_money_setting)
        views.setTextViewText(R.id.tvTitle, service.context.getString(R.string.widget_fiwomo_setting_tips))
        views.setTextViewText(R.id.tvEarnings, "")
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the emptied earnings text shrinks to 2 dp.
        views.setTextViewTextSize(R.id.tvEarnings, 1, 2.0f)
    }
}
