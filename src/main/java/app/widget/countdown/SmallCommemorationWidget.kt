/*
 * Draws the 2x2 commemoration widget from the first event its stored config lists. If every listed
 * event is gone, the config is pointed at the first event in the table and saved. With an empty
 * table, nothing is drawn. The event is advanced if it repeats, written back, and drawn with the
 * config's theme and color.
 */
package app.widget.countdown

import com.box.picai.R
import app.widget8.Widget2x2ClassResolver
import android.content.Context
import android.widget.RemoteViews
import app.data.CountDownEventDbData
import app.data.CountDownWidgetDbData
import app.room.util.WidgetDatabase

class SmallCommemorationWidget(context: Context) : CountDownWidgetBase(context, Widget2x2ClassResolver::class, R.layout.app_widget_count_down_day) {

    override fun getWidgetType(): String = "commemoration-day"

    override fun getWidgetFamily(): String = "small"

    override fun updateWidget(views: RemoteViews, data: CountDownWidgetDbData?) {
        data ?: return
        val db = WidgetDatabase.getInstance(context).database
        var events: List<CountDownEventDbData> = db.countDownEventDao().findByIds(data.values.toIntArray())
        if (events.isEmpty()) {
            // 都删除了
            events = db.countDownEventDao().getAll().take(1)
            // Unlike the medium widget, this keeps the stored font color and theme.
            db.countDownWidgetDao().update(data.copy(values = events.map { it.eventId }.toMutableList()))
        }
        val event = events.firstOrNull() ?: return
        val helper = CountDownDateHelper(context).apply {
            themeType = data.theme
            cachedColor = data.fontColor
        }
        val shown = helper.advanceEvent(event).also { db.countDownEventDao().update(it) }
        views.setImageViewBitmap(R.id.ivImage, CountDownRenderer.drawSmall(context, helper, shown))
    }
}
