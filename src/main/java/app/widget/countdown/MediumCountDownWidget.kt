/*
 * Draws the 4x2 countdown widget from the events its stored config lists. If none of those events
 * remain, the config is reset to the first three events in the table, takes its font color and
 * theme from stored preferences, and is saved. Each event is then advanced if it repeats, written
 * back, and drawn into one bitmap with the config's color and theme.
 */
package app.widget.countdown

import app.widget8.Widget4x2ClassResolver
import android.content.Context
import android.widget.RemoteViews
import app.widget10.SettingsStore
import app.data.CountDownEventDbData
import app.data.CountDownWidgetDbData
import app.room.util.WidgetDatabase
import app.ui3.colorOf
import com.box.picai.R

class MediumCountDownWidget(context: Context) : CountDownWidgetBase(context, Widget4x2ClassResolver::class, R.layout.app_widget_count_down_day) {

    override fun getWidgetType(): String = "countdown"

    override fun getWidgetFamily(): String = "medium"

    override fun updateWidget(views: RemoteViews, data: CountDownWidgetDbData?) {
        data ?: return
        val db = WidgetDatabase.getInstance(context).database
        var config: CountDownWidgetDbData = data
        var events: List<CountDownEventDbData> = db.countDownEventDao().findByIds(data.values.toIntArray())
        // Example: a config that lists ids 4 and 7, both deleted, with a table holding 1, 2, 3 and
        // 5 in that order, is rewritten to 1, 2 and 3. An empty table leaves both lists empty.
        if (events.isEmpty()) {
            // 都删除了，重置为常规环境
            val favData = db.countDownEventDao().getAll().take(3)
            config = data.copy(
                values = favData.map { it.eventId }.toMutableList(),
                fontColor = SettingsStore.getStoredValue(
                    colorOf(R.color.color_87807D, context),
                    "key_count_down_font_color"
                ).toInt(),
                theme = SettingsStore.getStoredValue(
                    0,
                    "key_count_down_theme"
                )
                    .toInt()
            )
            db.countDownWidgetDao().update(config)
            events = favData
        }
        // Repeating events that have passed move on to their next date, and are stored so.
        val helper = CountDownDateHelper(context).apply {
            themeType = config.theme
            cachedColor = config.fontColor
        }
        val shown = events.map { event ->
            helper.advanceEvent(event).also { db.countDownEventDao().update(it) }
        }
        views.setImageViewBitmap(R.id.ivImage, CountDownRenderer.drawMedium(context, helper, shown))
    }
}
