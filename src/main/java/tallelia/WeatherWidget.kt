/*
 * Base for the weather home-screen widgets, built on BaseBoxWidget with the weather layout and the
 * 4x2 class resolver. The weather field holds data for a single render: loadDefaultData returns
 * it, and onRendered clears it together with the shared WidgetDatabase instance. refreshData does
 * nothing here, so only subclasses that override it fill weather.
 */
package tallelia

import android.content.Context
import android.widget.RemoteViews
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget
import io.belvinor.android.box.data.TalleLiaEntry
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

abstract class WeatherWidget protected constructor(context: Context) :
    BaseBoxWidget<TalleLiaEntry?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_weather, "weather") {

    /**
     * 给桌面小组件用，渲染后可清空。
     */
    var weather: TalleLiaEntry? = null

    override fun getWidgetType(): String = "weather"

    override fun getWidgetFamily(): String = "medium"

    /**
     * A subclass that keeps this leaves weather untouched, so default loading returns whatever was
     * last set.
     */
    override suspend fun refreshData(appWidgetId: Int?) {}

    override suspend fun renderData(views: RemoteViews, provider: TalleLiaEntry?, widgetId: Int) {
        // Only casts; a provider that is not a TalleLiaEntry throws ClassCastException.
        provider as TalleLiaEntry
    }

    /**
     * Because weather is cleared here, a value serves only one render, and the next render starts
     * from null.
     */
    override fun onRendered() {
        WidgetDatabase.resetInstance()
        weather = null
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        if (weather == null) {
            WidgetDatabase.getInstance(context)
        }
    }

    override fun loadDefaultData(): TalleLiaEntry? {
        if (weather == null) {
            WidgetDatabase.getInstance(context)
        }
        return weather
    }

    companion object {
        /**
         * Catalog entry whose widgetType and widgetFamily match getWidgetType and getWidgetFamily.
         */
        val exploreItem = ExploreItemData<ExploreItemDefaultEntry>(
            type = "widget",
            name = "猫猫天气 · 多日",
            widgetType = "weather",
            widgetFamily = "medium"
        )
    }
}
