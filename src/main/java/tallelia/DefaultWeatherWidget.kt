package tallelia

import android.content.Context
import android.widget.RemoteViews
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.data.WeatherWidgetData
import app.http.ApiClient
import app.json.JsonHelper
import app.room.util.WidgetDatabase
import com.box.picai.R
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.data.TalleLiaEntry
import kotlinx.coroutines.rx2.await
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps every default from WeatherWidget, including the base isMiuiWidget value. Fetches the stored
 * city's weather and draws it with the style, unit and theme saved for the placed widget.
 */
class DefaultWeatherWidget(context: Context) : WeatherWidget(context) {

    private val renderer by lazy { WeatherWidgetRenderer(context) }

    /**
     * The city is the one picked for the weather (the same as the shortcut widget's). Without one,
     * or on a failed request, [weather] stays as it was.
     */
    override suspend fun refreshData(appWidgetId: Int?) {
        val cityId = (ShortcutCache.searchResult
            ?: JsonHelper.fromJson(AppSettings.shortcutWeatherCityJson.get(), SearchResult::class.java))?.id ?: ""
        if (cityId.isEmpty()) return
        val response = ApiClient.createService(
            "https://aider.meizu.com/app/weather/listWeather?cityIds=$cityId",
            String::class
        ).toObservable().firstOrError().await() as String
        val json = JSONObject(response)
        if (json.optString("code") == "200") {
            weather = JsonHelper.fromJson(JSONArray(json.optString("value")).getJSONObject(0).toString(), TalleLiaEntry::class.java)
        }
    }

    /** The stored settings row of a placed widget: its desktop row's sortOrder is the row id. */
    private fun settingsOf(appWidgetId: Int): WeatherWidgetData? =
        getEntry(appWidgetId)?.let { WidgetDatabase.getInstance(context).database.weatherWidgetDao().findById(it.sortOrder) as WeatherWidgetData? }

    /** Without a new fetch, the weather last drawn for this widget. */
    override fun loadData(appWidgetId: Int): TalleLiaEntry? =
        weather ?: settingsOf(appWidgetId)?.data?.let { JsonHelper.fromJson(it, TalleLiaEntry::class.java) }

    override suspend fun renderData(views: RemoteViews, provider: TalleLiaEntry?, widgetId: Int) {
        val entry = provider as TalleLiaEntry
        val row = settingsOf(widgetId)
        val data = row ?: WeatherWidgetData()
        val bitmap = if (data.pattern == "live") {
            WeatherWidgetRenderer.createSingleBitmap(renderer, entry, data, data.isCentigrade, data.isDarkTheme)
        } else {
            WeatherWidgetRenderer.createForecastBitmap(renderer, entry, data, data.isCentigrade, data.isDarkTheme)
        }
        views.setImageViewBitmap(R.id.ivWeather, bitmap)
        // Keeps the weather trend the renderer rolled forward and the weather drawn.
        if (row != null) {
            row.data = JsonHelper.toJson(entry)
            WidgetDatabase.getInstance(context).database.weatherWidgetDao().update(row)
        }
    }
}
