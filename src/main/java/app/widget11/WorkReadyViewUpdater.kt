/*
 * Sets the widget title to the work-ready status string and stores the same text in the state's
 * title field.
 */
package app.widget11

import android.widget.RemoteViews
import com.box.picai.R

class WorkReadyViewUpdater(
    private val state: FishWorkWidgetState
) : (RemoteViews) -> Unit {
    override fun invoke(rv: RemoteViews) {
        rv.setTextViewText(
            R.id.tvTitle,
            state.context.getString(R.string.widget_fiwoco_status_work_ready)
        )
        state.title = state.context.getString(R.string.widget_fiwoco_status_work_ready)
    }
}
