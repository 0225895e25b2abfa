/*
 * Fills a RemoteViews for a work-state view: it sets the given title at 12dip and also stores that
 * title on the model. It then shows the time layout and picks a background from the ordinal of
 * workType.
 */
package app.widget11

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.box.picai.R
import app.state.WorkState

class WorkStateUpdate(
    private val title: String,
    private val model: FishWorkWidgetState,
    private val workType: Int,
) : (RemoteViews) -> Unit {

    override fun invoke(remoteViews: RemoteViews) {
        remoteViews.setTextViewText(R.id.tvTitle, title)
        model.title = title
        remoteViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 12f)
        remoteViews.setViewVisibility(R.id.layTime, View.VISIBLE)

        remoteViews.setImageViewResource(
            R.id.ivBottomBg,
            when (WorkState.ordinalOf(workType)) {
                1 -> R.drawable.ill_widget_fish_ready_eat
                2 -> R.drawable.ill_widget_fish_eat_time
                3 -> R.drawable.ill_widget_fish_ready_eat
                4 -> R.drawable.ill_widget_fish_eat_time
                else -> R.drawable.ill_widget_fish_work_countdown_bottom
            },
        )
    }
}
