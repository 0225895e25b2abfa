/*
 * Applied to a RemoteViews, sets the title to the work-ready status string from the widget's
 * context.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R

class ReadyStatusUpdater(
    private val widget: FishWorkCountdownWidget
) : Function1<RemoteViews, Unit>{
    override fun invoke(rv: RemoteViews) {
        rv.setTextViewText(R.id.tvTitle, widget.context.getString(R.string.widget_fiwoco_status_work_ready))
    }
}
