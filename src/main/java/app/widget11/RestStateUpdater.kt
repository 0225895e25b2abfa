/*
 * Puts the widget into its rest look. The title is set to the rest status string at 16dp, the same
 * string is stored in the state's title, and the time layout is hidden.
 */
package app.widget11

import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.box.picai.R

class RestStateUpdater(
    private val state: FishWorkWidgetState
) : (RemoteViews) -> Unit {
    override fun invoke(rv: RemoteViews) {
        rv.setTextViewText(
            R.id.tvTitle,
            state.context.getString(R.string.widget_fiwoco_status_rest)
        )
        state.title = state.context.getString(R.string.widget_fiwoco_status_rest)
        rv.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_DIP, 16f)
        rv.setViewVisibility(R.id.layTime, View.GONE)
    }
}
