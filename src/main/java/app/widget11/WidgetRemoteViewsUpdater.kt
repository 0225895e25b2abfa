/*
 * Applies a title and a work-state-dependent bottom image to a widget's RemoteViews, and copies
 * the title into the owner's statusText.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R
import app.state.WorkState
import kotlin.jvm.internal.Lambda

class WidgetRemoteViewsUpdater(
    val title: String,
    val owner: FishWorkCountdownWidget,
    val kind: Int
) : Lambda<Unit>(1), Function1<RemoteViews, Unit> {
    override fun invoke(views: RemoteViews) {
        with(views) {
            setTextViewText(R.id.tvTitle, title)
            owner.statusText = title
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 12 dp; the 0 on the next line
            // is View.VISIBLE.
            setTextViewTextSize(R.id.tvTitle, 1, 12f)
            setViewVisibility(R.id.layTime, 0)
            // Ordinals 1 and 3 share one image and 2 and 4 another, and any other ordinal falls
            // back to the countdown image.
            val imageRes = when (WorkState.ordinal(kind)) {
                1, 3 -> R.drawable.ill_widget_fish_ready_eat
                2, 4 -> R.drawable.ill_widget_fish_eat_time
                else -> R.drawable.ill_widget_fish_work_countdown_bottom
            }
            setImageViewResource(R.id.ivBottomBg, imageRes)
        }
    }
}
