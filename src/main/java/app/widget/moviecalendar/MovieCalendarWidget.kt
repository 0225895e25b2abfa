/*
 * Same daily movie calendar widget as CommonMovieCalendarWidget, but registered through
 * MovieCalendarWidgetInfo. It takes the poster size from a ratio size provider that also serves as
 * the render callback. refreshData requests today's entry at most once a day and, on success,
 * stores the request day and the JSON data in settings, which loadDefaultData lazily reads into
 * cachedData. renderData and renderDefault both hand the given or stored data to renderWidget.
 */
package app.widget.moviecalendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.widget6.BaseBoxWidget
import app.widget6.BoxWidgetSizes
import app.widget10.LunarCalendar
import app.widget10.SettingsStore
import app.widget11.GradientBitmapTransform
import app.http.ApiClient
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.json.JsonHelper
import io.belvinor.android.box.data.MovieCalendarResponse
import io.belvinor.android.box.data.MovieCalendarWidgetData
import io.belvinor.android.box.main.AgreementActivity
import kotlinx.coroutines.rx2.await
import com.box.picai.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MovieCalendarWidget(context: Context) :
    BaseBoxWidget<MovieCalendarWidgetData?>(context, MovieCalendarWidgetInfo::class, R.layout.app_widget_general, "movie_calendar") {
    /**
     * Lazily filled from settings by loadDefaultData and replaced by each successful refreshData.
     */
    private var cachedData: MovieCalendarWidgetData? = null
    /**
     * Formats today as an eight-digit yyyyMMdd string, so the once-a-day check is a plain string
     * comparison.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    /**
     * One object with two roles: the base class receives it as the render callback, and
     * renderWidget reads its size.
     */
    private val sizeProvider = BoxWidgetSizes.createRatioSizeProvider()

    override fun getRenderListener(): BaseBoxWidget.RenderCallback = sizeProvider

    override fun loadDefaultData(): MovieCalendarWidgetData? {
        if (cachedData == null) {
            val json = SettingsStore.getStoredValue("", "key_widget_movie_calendar_data") as String
            cachedData = JsonHelper.fromJson(json, MovieCalendarWidgetData::class.java)
        }
        return cachedData
    }

    /**
     * Visibility changes come first, so null data or a null inner entry still shows the movie
     * layout, left unfilled.
     */
    @SuppressLint("Range")
    suspend fun renderWidget(widgetId: Int, views: RemoteViews, data: MovieCalendarWidgetData?) {
        views.setViewVisibility(R.id.defaultView, View.GONE)
        views.setViewVisibility(R.id.rlMovieCalendar, View.VISIBLE)
        data ?: return
        val displayData = data.data ?: return
        views.setTextViewText(R.id.tvTitle, "《" + displayData.title + "》")
        // parseColor expects a hex colour after the added hash and throws IllegalArgumentException
        // otherwise; the exception is not caught here.
        val color = Color.parseColor("#" + displayData.color)
        views.setTextColor(R.id.tvTitle, color)
        views.setTextViewText(R.id.tvScore, "豆瓣评分 " + displayData.score)
        views.setTextViewText(R.id.tvContent, displayData.content)
        views.setTextColor(R.id.tvContent, color)
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so a value of 11 becomes month 12.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val weekDay: String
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
        // Poster size is whatever the shared size provider holds at render time, not a fixed dp
        // size.
        val contentSize = sizeProvider.size
        val radius = dimenToPixelSize(R.dimen.app_widget_radius, context)
        val cornerRadius = dipToFloat(62, context)
        val colors = listOf(colorOf(R.color.transparent, context), colorOf(R.color.black_ar60, context))
        val trans = mutableListOf(GradientBitmapTransform(cornerRadius, colors))
        renderTextImage(views, widgetId, R.id.ivImage, poster, radius, contentSize, R.color.white, trans)
        // Taps open AgreementActivity with the entry link under url and the movie calendar tab
        // type as extras.
        views.setClickIntent(
            R.id.rlMovieCalendar, AgreementActivity::class.java, requestCode = widgetId, widgetId = widgetId,
            extras = bundleOf("url" to displayData.link, "home_main_tab_type" to "home_main_tab_type_movie_calendar")
        )
    }

    override suspend fun refreshData(widgetId: Int?) {
        val lastRequestTime = SettingsStore.getStoredValue("", "key_widget_movie_calendar_request_date") as String
        val today = dateFormat.format(Calendar.getInstance().time)
        // Request at most once a day
        if (lastRequestTime == today) return
        // Exceptions from building or awaiting the request are caught into the Result. On failure
        // nothing is stored, so the request day stays old and a later call tries again.
        val response = runCatching {
            val calendar = Calendar.getInstance()
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val request = ApiClient.createService("/v1/movieCalendar/get", MovieCalendarResponse::class)
            request.addParam(month, "month")
            request.addParam(day, "day")
            request.toObservable().firstOrError().await() as MovieCalendarResponse
        }
        if (response.isSuccess) {
            // The request day is recorded only on success, before the new data is cached and
            // written under the key loadDefaultData reads.
            SettingsStore.putStoredValue("key_widget_movie_calendar_request_date", today)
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

    override fun getWidgetType(): String = "movie-calendar"

    override fun getWidgetFamily(): String = "medium"
}
