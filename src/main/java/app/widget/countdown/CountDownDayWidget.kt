/*
 * Draws the medium countdown widget from the event list kept in SettingsStore. refreshData loads
 * that list into events. Both render paths pass the list to renderEvents, which turns each event
 * into a row, advances passed repeating dates and draws all rows as one bitmap. Until refreshData
 * has filled events, renderEvents returns without touching the views.
 */
package app.widget.countdown

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.widget10.SettingsStore
import androidx.core.os.bundleOf
import app.widget6.BaseBoxWidget
import com.box.picai.R
import app.data.CountDownEventDbData
import io.belvinor.android.box.data.CountDownEvent
import io.belvinor.android.box.main.AgreementActivity

class CountDownDayWidget(context: Context) : BaseBoxWidget<List<CountDownEvent>?>(
    context,
    CountDownWidgetReceiver::class,
    R.layout.app_widget_count_down_day,
    "count_down_day"
) {
    private val dateHelper = CountDownDateHelper(context)

    var events: List<CountDownEvent>? = null

    override fun getWidgetType(): String = "countdown"

    override fun getWidgetFamily(): String = "medium"

    /**
     * Must run before renderDefault, which reads this field and does not load it.
     */
    override suspend fun refreshData(widgetId: Int?) {
        events = SettingsStore.getCountDownEvents()
    }

    override fun loadDefaultData(): List<CountDownEvent>? = events

    fun renderEvents(widgetId: Int, remoteViews: RemoteViews, events: List<CountDownEvent>?) {
        events ?: return
        // dateHelper.themeType is never set in this class, so this picks theme 0. A theme value
        // outside 0 to 2 would set no background.
        when (dateHelper.getThemeType()) {
            0 -> {
                remoteViews.setImageViewResource(R.id.ivImage, R.drawable.app_widget_bg_count_down_theme1)
            }
            1 -> {
                remoteViews.setImageViewResource(R.id.ivImage, R.drawable.app_widget_bg_count_down_theme2)
            }
            2 -> {
                remoteViews.setImageViewResource(R.id.ivImage, R.drawable.app_widget_bg_count_down_theme3)
            }
        }
        // The stored events are countdowns; each is drawn as a row of the 4x2 card over the theme
        // background, with passed repeating dates moved on to their next date.
        val rows = events.map {
            // Each stored event becomes a database-style row with mode "mode_negative". The
            // advanced result is not written back anywhere.
            dateHelper.advanceEvent(CountDownEventDbData(it.eventName, it.eventDate, it.repeatMode, "mode_negative"))
        }
        remoteViews.setImageViewBitmap(R.id.ivImage, CountDownRenderer.drawMedium(context, dateHelper, rows))
        // sortOrder is nullable and is passed on unchanged as the click extra.
        val sortOrder = getEntry2(widgetId)?.sortOrder
        // A tap on the background opens AgreementActivity with the event tab chosen.
        remoteViews.setClickIntent(
            android.R.id.background,
            AgreementActivity::class.java,
            requestCode = widgetId,
            widgetId = widgetId,
            extraId = sortOrder,
            extras = bundleOf("home_main_tab_type" to "home_main_tab_type_event")
        )
    }

    override suspend fun renderData(remoteViews: RemoteViews, data: List<CountDownEvent>?, widgetId: Int) {
        renderEvents(widgetId, remoteViews, data)
    }

    override suspend fun renderDefault(remoteViews: RemoteViews, widgetId: Int) {
        renderEvents(widgetId, remoteViews, events)
    }
}
