/*
 * Switches the views to the rest state: sets the title text and the widget's statusText, sets the
 * title size to 16 in unit 1 (dip), hides the time layout and resets the widget's digits.
 */
package app.widget11

import android.view.View
import android.widget.RemoteViews
import com.box.picai.R

class RestStatusUpdater(
    private val widget: FishWorkCountdownWidget
) : Function1<RemoteViews, Unit> {
    override fun invoke(rv: RemoteViews) {
        rv.setTextViewText(R.id.tvTitle, widget.context.getString(R.string.widget_fiwoco_status_rest))
        widget.statusText = widget.context.getString(R.string.widget_fiwoco_status_rest)
        rv.setTextViewTextSize(R.id.tvTitle, 1, 16F)
        rv.setViewVisibility(R.id.layTime, View.GONE)
        FishWorkCountdownWidget.resetDigits(widget)
    }
}
