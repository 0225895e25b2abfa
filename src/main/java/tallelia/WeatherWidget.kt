package tallelia

import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget
import io.belvinor.android.box.data.TalleLiaEntry
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

/**
 * Shared base for the weather widgets; the two subclasses differ only in isMiuiWidget.
 */
abstract class WeatherWidget protected constructor() : BaseBoxWidget() {

    /**
     * 给桌面小组件用，渲染后可清空。
     */
    var weather: TalleLiaEntry? = null

    override val widgetType: String
        get() = "weather"

    override val widgetFamily: String
        get() = "medium"

    override suspend fun refreshData(updateTime: Int?) {}

    override suspend fun renderData(words: RemoteViews, provider: Any, widgetIndex: Int) {
        // Only casts; a provider that is not a TalleLiaEntry throws ClassCastException.
        provider as TalleLiaEntry
    }

    /**
     * Drops the shared database instance and the entry after every render, so the next render
     * starts from null.
     */
    override fun onRendered() {
        WidgetDatabase.instance = null
        weather = null
    }

    override suspend fun renderDefault(words: RemoteViews, widgetIndex: Int) {
        if (weather == null) {
            WidgetDatabase.getInstance(context)
        }
    }

    /**
     * Returns null unless weather was set beforehand; the database lookup result is not used here.
     */
    override suspend fun loadDefaultData(): Any? {
        if (weather == null) {
            WidgetDatabase.getInstance(context)
        }
        return weather
    }

    companion object {
        val exploreItem = ExploreItemData<ExploreItemDefaultEntry>(
            itemType = "widget",
            title = "猫猫天气 · 多日",
            feedType = "weather",
            feedSize = "medium"
        )
    }
}
