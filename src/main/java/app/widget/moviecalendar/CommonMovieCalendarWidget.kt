/*
 * Shows a daily movie entry in a medium widget with a fixed poster size. refreshData fetches the
 * entry for today's month and day at most once a day. On success it stores the request day and the
 * JSON data under settings keys that MovieCalendarWidget also uses. loadDefaultData reads that
 * JSON into cachedData once, and both render entry points pass their data to renderWidget.
 */
package app.widget.moviecalendar

import android.annotation.SuppressLint
import android.content.Context
import app.http.ApiClient
import app.widget8.Widget4x2ClassResolver
import io.belvinor.android.box.data.MovieCalendarResponse
import kotlinx.coroutines.rx2.await
import java.text.SimpleDateFormat
import java.util.Locale
import android.graphics.Color
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.widget6.BaseBoxWidget
import app.widget10.LunarCalendar
import app.widget10.SettingsStore
import app.widget11.GradientBitmapTransform
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.json.JsonHelper
import io.belvinor.android.box.data.MovieCalendarWidgetData
import io.belvinor.android.box.main.AgreementActivity
import com.box.picai.R
import java.util.Calendar

class CommonMovieCalendarWidget(context: Context) :
    BaseBoxWidget<MovieCalendarWidgetData?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_general, "movie_calendar") {
    /**
     * Once non-null, loadDefaultData returns this without reading settings again; only refreshData
     * replaces it.
     */
    private var cachedData: MovieCalendarWidgetData? = null

    override fun getWidgetType(): String = "movie-calendar"

    override fun getWidgetFamily(): String = "medium"

    override fun loadDefaultData(): MovieCalendarWidgetData? {
        if (cachedData == null) {
            val json = SettingsStore.getStoredValue("", "key_widget_movie_calendar_data") as String
            cachedData = JsonHelper.fromJson(json, MovieCalendarWidgetData::class.java)
        }
        return cachedData
    }

    /**
     * Visibility is switched before the null checks, so null data or a null inner entry leaves the
     * movie layout shown but unfilled.
     */
    @SuppressLint("Range")
    suspend fun renderWidget(widgetId: Int, views: RemoteViews, data: MovieCalendarWidgetData?) {
        views.setViewVisibility(R.id.defaultView, View.GONE)
        views.setViewVisibility(R.id.rlMovieCalendar, View.VISIBLE)
        data ?: return
        val displayData = data.data ?: return
        views.setTextViewText(R.id.tvTitle, "《" + displayData.title + "》")
        // The hash is added here; Color.parseColor throws IllegalArgumentException if the result
        // is not a valid colour, and nothing in this method catches it.
        val color = Color.parseColor("#" + displayData.color)
        views.setTextColor(R.id.tvTitle, color)
        views.setTextViewText(R.id.tvScore, "豆瓣评分 " + displayData.score)
        views.setTextViewText(R.id.tvContent, displayData.content)
        views.setTextColor(R.id.tvContent, color)
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so a value of 2 becomes month 3.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val weekDay: String
        // The else branch gives a fallback label for any value outside SUNDAY to SATURDAY.
        weekDay = when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> "星期日"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            else -> "未知"
        }
        val year = calendar[Calendar.YEAR]
        views.setTextViewText(R.id.tvDayOfMonth, day.toString())
        views.setTextColor(R.id.tvDayOfMonth, color)
        views.setTextViewText(R.id.tvDateDetail, "${month}月 | $weekDay\n农历" + LunarCalendar.format(year, month, day))
        views.setTextColor(R.id.tvDateDetail, color)
        val poster = displayData.poster
        // Poster size is a fixed 329 by 155 dp, converted to pixels.
        val contentWidth = dipToPixels(329, context)
        val contentHeight = dipToPixels(155, context)
        val radius = dimenToPixelSize(R.dimen.app_widget_radius, context)
        val cornerRadius = dipToFloat(62, context)
        val colors = listOf(colorOf(R.color.transparent, context), colorOf(R.color.black_ar60, context))
        // A single gradient transform from transparent to black_ar60, with a 62 dp corner radius
        // argument.
        val trans = mutableListOf(GradientBitmapTransform(cornerRadius, colors))
        renderTextImage(views, widgetId, R.id.ivImage, poster, radius, Size(contentWidth, contentHeight), R.color.white, trans)
        views.setClickIntent(
            R.id.rlMovieCalendar, AgreementActivity::class.java, requestCode = widgetId, widgetId = widgetId,
            extras = bundleOf("url" to displayData.link, "home_main_tab_type" to "home_main_tab_type_movie_calendar")
        )
    }

    override suspend fun refreshData(widgetId: Int?) {
        // Same once-a-day request as MovieCalendarWidget, under the same stored keys.
        val lastRequestTime = SettingsStore.getStoredValue("", "key_widget_movie_calendar_request_date") as String
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time)
        if (lastRequestTime == today) return
        // Any exception from building or awaiting the request becomes a failed Result, so on
        // failure neither key is written and a later call retries the same day.
        val response = runCatching {
            val calendar = Calendar.getInstance()
            val request = ApiClient.createService("/v1/movieCalendar/get", MovieCalendarResponse::class)
            request.addParam(calendar[Calendar.MONTH] + 1, "month")
            request.addParam(calendar[Calendar.DAY_OF_MONTH], "day")
            // firstOrError fails if the observable completes without emitting, and await suspends
            // until it resolves.
            request.toObservable().firstOrError().await() as MovieCalendarResponse
        }
        if (response.isSuccess) {
            SettingsStore.putStoredValue("key_widget_movie_calendar_request_date", today)
            // On success getOrDefault yields the fetched response, which is cached before being
            // serialised to settings.
            cachedData = MovieCalendarWidgetData(response.getOrDefault(MovieCalendarResponse()))
            SettingsStore.putStoredValue("key_widget_movie_calendar_data", JsonHelper.toJson(cachedData))
        }
    }

    override suspend fun renderData(views: RemoteViews, data: MovieCalendarWidgetData?, widgetId: Int) {
        renderWidget(widgetId, views, data)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        renderWidget(widgetId, views, loadDefaultData())
    }
}
