/*
 * Draws two fixed-size weather cards as bitmaps. Each rendering function inflates a layout, checks
 * that its child views exist, and colors them from one of two palettes. It then fills in live and
 * forecast values from a weather entry and captures the view at 329 by 155 dp. A WeatherWidgetData
 * record carries a weather-code streak from one day to the next, and updateTrend must run before
 * that streak is read, because it may first shift today's values into the yesterday fields. The
 * streak picks one of four variants in the weatherIcons table, while the single card's later days
 * use the string-keyed iconByCode map.
 */
package tallelia

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.viewbinding.ViewBindings
import app.core.AppHolder
import app.data.WeatherWidgetData
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.widget10.AppUtils
import app.widget10.BitmapUtils
import app.widget10.ShapeDrawables
import com.box.picai.R
import util.AppInfo
import io.belvinor.android.box.data.TalleLiaEntry
import io.belvinor.android.box.data.TalleLiaForcast
import java.util.Calendar
import kotlin.math.min

/**
 * Holds the palettes, icon tables and context that the companion's rendering functions reach
 * through their renderer argument. The instance's only method of its own is weekdayName.
 */
@Suppress("DuplicatedCode")
class WeatherWidgetRenderer(context: Context) {


    /**
     * textColor is resolved to a color value once, at construction. backgroundColor instead
     * returns a color resource id each time it is read, and that id goes straight to
     * createBorderDrawable.
     */
    private val lightPalette = object : Palette {
        override val textColor: Int = colorOf(R.color.color_dbdbdb, context)
        override val backgroundColor: Int
            get() = R.color.color_1a1a1a
    }
    /**
     * Same shape as lightPalette: a resolved dark text color and a white background given as a
     * resource id.
     */
    private val darkPalette = object : Palette {
        override val textColor: Int = colorOf(R.color.color_333333, context)
        override val backgroundColor: Int
            get() = R.color.white
    }
    /**
     * Kept for layout inflation, color and dimension lookups, and the weekday strings in
     * weekdayName.
     */
    private val context = context

    /**
     * Indexed as [weatherCode[0]][weatherCode[1]][streak], where the streak runs from 0 to 3. The
     * first index spans 0..9. The second index is only 0, except that rows 5 and 6 allow 0..2.
     * Codes outside these ranges throw ArrayIndexOutOfBoundsException. Only [0][0], [1][0] and
     * [6][0] hold four distinct drawables; every other row repeats one drawable, so the streak
     * does not change its picture.
     */
    private val weatherIcons = arrayOf(
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_0_0_0,
                R.drawable.ill_weather_0_0_1,
                R.drawable.ill_weather_0_0_2,
                R.drawable.ill_weather_0_0_3
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_1_0_0,
                R.drawable.ill_weather_1_0_1,
                R.drawable.ill_weather_1_0_2,
                R.drawable.ill_weather_1_0_3
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_2_0_0,
                R.drawable.ill_weather_2_0_0,
                R.drawable.ill_weather_2_0_0,
                R.drawable.ill_weather_2_0_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_3_0_0,
                R.drawable.ill_weather_3_0_0,
                R.drawable.ill_weather_3_0_0,
                R.drawable.ill_weather_3_0_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_4_0_0,
                R.drawable.ill_weather_4_0_0,
                R.drawable.ill_weather_4_0_0,
                R.drawable.ill_weather_4_0_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_5_0_0,
                R.drawable.ill_weather_5_0_0,
                R.drawable.ill_weather_5_0_0,
                R.drawable.ill_weather_5_0_0
            ),
            intArrayOf(
                R.drawable.ill_weather_5_1_0,
                R.drawable.ill_weather_5_1_0,
                R.drawable.ill_weather_5_1_0,
                R.drawable.ill_weather_5_1_0
            ),
            intArrayOf(
                R.drawable.ill_weather_5_2_0,
                R.drawable.ill_weather_5_2_0,
                R.drawable.ill_weather_5_2_0,
                R.drawable.ill_weather_5_2_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_6_0_0,
                R.drawable.ill_weather_6_0_1,
                R.drawable.ill_weather_6_0_2,
                R.drawable.ill_weather_6_0_3
            ),
            intArrayOf(
                R.drawable.ill_weather_6_1_0,
                R.drawable.ill_weather_6_1_0,
                R.drawable.ill_weather_6_1_0,
                R.drawable.ill_weather_6_1_0
            ),
            intArrayOf(
                R.drawable.ill_weather_6_2_0,
                R.drawable.ill_weather_6_2_0,
                R.drawable.ill_weather_6_2_0,
                R.drawable.ill_weather_6_2_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_7_0_0,
                R.drawable.ill_weather_7_0_0,
                R.drawable.ill_weather_7_0_0,
                R.drawable.ill_weather_7_0_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_8_0_0,
                R.drawable.ill_weather_8_0_0,
                R.drawable.ill_weather_8_0_0,
                R.drawable.ill_weather_8_0_0
            )
        ),
        arrayOf(
            intArrayOf(
                R.drawable.ill_weather_9_0_0,
                R.drawable.ill_weather_9_0_0,
                R.drawable.ill_weather_9_0_0,
                R.drawable.ill_weather_9_0_0
            )
        )
    )

    /**
     * Maps the string code from hfWeatherCodeMap to a drawable. A code missing from the map yields
     * null, and the caller then leaves the image view showing whatever the layout set.
     */
    private val iconByCode = mapOf(
        "100" to R.drawable.ill_hf_100,
        "102" to R.drawable.ill_hf_102,
        "101" to R.drawable.ill_hf_101,
        "103" to R.drawable.ill_hf_103,
        "104" to R.drawable.ill_hf_104,
        "6666" to R.drawable.ill_hf_6666,
        "6667" to R.drawable.ill_hf_6667,
        "2001" to R.drawable.ill_hf_2001,
        "1402" to R.drawable.ill_hf_1402,
        "2011" to R.drawable.ill_hf_2011,
        "1602" to R.drawable.ill_hf_1602,
        "2010" to R.drawable.ill_hf_2010,
        "2026" to R.drawable.ill_hf_2026,
        "1001" to R.drawable.ill_hf_1001,
        "1604" to R.drawable.ill_hf_1604,
        "502" to R.drawable.ill_hf_502,
        "511" to R.drawable.ill_hf_511,
        "512" to R.drawable.ill_hf_512,
        "513" to R.drawable.ill_hf_513,
        "399" to R.drawable.ill_hf_399,
        "302" to R.drawable.ill_hf_302,
        "304" to R.drawable.ill_hf_304,
        "309" to R.drawable.ill_hf_309,
        "306" to R.drawable.ill_hf_306,
        "307" to R.drawable.ill_hf_307,
        "308" to R.drawable.ill_hf_308,
        "310" to R.drawable.ill_hf_310,
        "311" to R.drawable.ill_hf_311,
        "312" to R.drawable.ill_hf_312,
        "303" to R.drawable.ill_hf_303,
        "1035" to R.drawable.ill_hf_1035,
        "305" to R.drawable.ill_hf_305,
        "300" to R.drawable.ill_hf_300,
        "314" to R.drawable.ill_hf_314,
        "315" to R.drawable.ill_hf_315,
        "316" to R.drawable.ill_hf_316,
        "317" to R.drawable.ill_hf_317,
        "318" to R.drawable.ill_hf_318,
        "405" to R.drawable.ill_hf_405,
        "406" to R.drawable.ill_hf_406,
        "404" to R.drawable.ill_hf_404,
        "313" to R.drawable.ill_hf_313,
        "499" to R.drawable.ill_hf_499,
        "407" to R.drawable.ill_hf_407,
        "400" to R.drawable.ill_hf_400,
        "401" to R.drawable.ill_hf_401,
        "402" to R.drawable.ill_hf_402,
        "403" to R.drawable.ill_hf_403,
        "408" to R.drawable.ill_hf_408,
        "409" to R.drawable.ill_hf_409,
        "410" to R.drawable.ill_hf_410,
        "1051" to R.drawable.ill_hf_1051,
        "503" to R.drawable.ill_hf_503,
        "507" to R.drawable.ill_hf_507,
        "508" to R.drawable.ill_hf_508,
        "1002" to R.drawable.ill_hf_1002,
        "501" to R.drawable.ill_hf_501,
        "509" to R.drawable.ill_hf_509,
        "510" to R.drawable.ill_hf_510,
        "2003" to R.drawable.ill_hf_2003,
        "514" to R.drawable.ill_hf_514,
        "515" to R.drawable.ill_hf_515,
        "901" to R.drawable.ill_hf_901,
        "900" to R.drawable.ill_hf_900,
        "999" to R.drawable.ill_hf_999,
    )

    /**
     * Both values are plain Ints, but the two implementations above store a resolved color in
     * textColor and a resource id in backgroundColor.
     */
    interface Palette{
        val textColor: Int
        val backgroundColor: Int
    }

    /**
     * The rendering functions are static and take the renderer explicitly, so one renderer can
     * serve many calls.
     */
    companion object {

        /**
         * Returns Celsius input unchanged without parsing it. Otherwise it parses an integer,
         * multiplies by 1.8, adds 32 and truncates toward zero. For example, "25" gives 77.0 and
         * so "77", and "-3" gives 26.6 and so "26". Input that is not an integer, such as "25.5",
         * throws NumberFormatException, but only in Fahrenheit mode.
         */
        fun formatTemperature(temp: String, showCelsius: Boolean): String {
            return if (showCelsius) temp else (temp.toInt() * 1.8 + 32).toInt().toString()
        }

        /**
         * Joins the converted high and low with a slash and appends the unit. For example, max
         * "30" and min "20" with Celsius off give "86/68℉".
         */
        fun formatTempRange(
            renderer: WeatherWidgetRenderer,
            showCelsius: Boolean,
            unit: String,
            max: String,
            min: String
        ): String {
            return "${formatTemperature(max, showCelsius)}/${
                formatTemperature(
                    min,
                    showCelsius
                )
            }$unit"
        }

        /**
         * Builds a Chinese date label of the form month 月, day 日, space, weekday name.
         */
        fun formatDate(date: String): String {
            val cal = Calendar.getInstance()
            // The pattern comes from AppUtils.dateFormat. A string that does not match it makes
            // parse throw before any label is built.
            val time = AppUtils.dateFormat.parse(date)
            cal.time = time
            // The else branch, a label meaning unknown, cannot be reached for a Calendar, which
            // only returns SUNDAY through SATURDAY.
            val week = when (cal.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "星期日"
                Calendar.MONDAY -> "星期一"
                Calendar.TUESDAY -> "星期二"
                Calendar.WEDNESDAY -> "星期三"
                Calendar.THURSDAY -> "星期四"
                Calendar.FRIDAY -> "星期五"
                Calendar.SATURDAY -> "星期六"
                else -> "未知"
            }
            // Calendar.MONTH is zero-based, so 1 is added. January 5 therefore starts with "1月5日".
            return (cal.get(Calendar.MONTH) + 1).toString() + "月" + cal.get(
                Calendar.DAY_OF_MONTH
            ).toString() + "日 " + week
        }

        // Looks up a child of the inflated layout, failing like a view binding when it is missing.
        private fun <T : View> requireView(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        /**
         * Builds the card with today's large icon, date, weather text, humidity and city, plus
         * three later days. Forecast index 0 is treated as today and indexes 1 to 3 as the
         * following days.
         */
        fun createSingleBitmap(
            renderer: WeatherWidgetRenderer,
            weatherEntry: TalleLiaEntry,
            weatherData: WeatherWidgetData,
            showCelsius: Boolean,
            useLightPalette: Boolean
        ): Bitmap {
            // Capture size in pixels, computed from the application context rather than the
            // renderer's context.
            val width = dipToPixels(329, AppHolder.context)
            val height = dipToPixels(155, AppHolder.context)
            // The throwaway FrameLayout parent, with attachToRoot false, lets the root's layout
            // params be inflated without attaching the view anywhere.
            val view = LayoutInflater.from(renderer.context)
                .inflate(R.layout.layout_cat_weather_single, FrameLayout(renderer.context), false)
            val ivDay2: ImageView = requireView(view, R.id.ivDay2)
            val ivDay3: ImageView = requireView(view, R.id.ivDay3)
            val ivDay4: ImageView = requireView(view, R.id.ivDay4)
            val ivWeather: ImageView = requireView(view, R.id.ivWeather)
            // The result is discarded; the call only makes inflation fail fast when this container
            // is missing.
            requireView<LinearLayout>(view, R.id.llForecast)
            val tvAirHumidity: TextView = requireView(view, R.id.tvAirHumidity)
            val tvCity: TextView = requireView(view, R.id.tvCity)
            val tvDate: TextView = requireView(view, R.id.tvDate)
            val tvDay2: TextView = requireView(view, R.id.tvDay2)
            val tvDay2Temperature: TextView = requireView(view, R.id.tvDay2Temperature)
            val tvDay3: TextView = requireView(view, R.id.tvDay3)
            val tvDay3Temperature: TextView = requireView(view, R.id.tvDay3Temperature)
            val tvDay4: TextView = requireView(view, R.id.tvDay4)
            val tvDay4Temperature: TextView = requireView(view, R.id.tvDay4Temperature)
            val tvTemperature: TextView = requireView(view, R.id.tvTemperature)
            val tvWeaterAndTemperature: TextView = requireView(view, R.id.tvWeatherAndTemperature)
            // Light mode means a dark background with light text, and the other palette is the
            // reverse.
            val palette = if (useLightPalette) renderer.lightPalette else renderer.darkPalette
            val forcast: TalleLiaForcast?
            val v = view as FrameLayout
            // Dividing the pixel size by density passes the corner radius in dp units. The cast to
            // FrameLayout throws if the layout root is another type.
            v.background =  ShapeDrawables.createBorderDrawable(
                palette.backgroundColor,
                dimenToPixelSize(R.dimen.app_widget_radius, renderer.context)
                        / renderer.context.resources.displayMetrics.density
            )

            // Every text view and each forecast icon tint take the same text color, so the
            // monochrome icons follow the palette.
            tvTemperature.setTextColor(palette.textColor)
            tvDate.setTextColor(palette.textColor)
            tvWeaterAndTemperature.setTextColor(palette.textColor)
            tvAirHumidity.setTextColor(palette.textColor)
            tvCity.setTextColor(palette.textColor)
            tvDay2.setTextColor(palette.textColor)
            tvDay2Temperature.setTextColor(palette.textColor)
            ivDay2.imageTintList = ColorStateList.valueOf(palette.textColor)
            tvDay3.setTextColor(palette.textColor)
            tvDay3Temperature.setTextColor(palette.textColor)
            ivDay3.imageTintList = ColorStateList.valueOf(palette.textColor)
            tvDay4.setTextColor(palette.textColor)
            tvDay4Temperature.setTextColor(palette.textColor)
            ivDay4.imageTintList = ColorStateList.valueOf(palette.textColor)

            // One unit string serves all of the range labels below.
            val unit = if (showCelsius) "℃" else "℉"
            // When live or its temperature is null, the safe call gives null, and string
            // concatenation then shows "null°".
            val formatTemperature = (weatherEntry.live?.temperature?.let {
                formatTemperature(
                    it,
                    showCelsius
                )
            }) + "°"
            tvTemperature.text = formatTemperature
            // get(0) yields null here only when forecasts itself is null; a list that is too short
            // throws instead.
            val temp = weatherEntry.forecasts?.get(0)
            // Must run before the two reads below, because on the first render of a new day it
            // copies today's code and streak into the yesterday fields. A missing forecast passes
            // -1, which breaks the streak unless the stored code is also -1.
            updateTrend(weatherData, temp?.weatherCode?.get(0) ?: -1)
            val range = weatherData.yesterdayWeatherCode
            val day = weatherData.yesterdayWeatherDay

            if (null != temp) {
                tvDate.text = formatDate(temp.date)
                tvWeaterAndTemperature.text = temp.weather + " " + formatTempRange(
                    renderer, showCelsius, unit, temp.maxtemp, temp.mintemp
                )
                // Continues yesterday's streak when the main weather code repeats. For example,
                // yesterday's code 6 with streak 1 and today's code [6,0] give i = 2, which
                // selects ill_weather_6_0_2. A different code shows variant 0.
                if (range == temp.weatherCode[0]) {
                    val i = min(day + 1, 3)
                    ivWeather.setImageResource(renderer.weatherIcons[temp.weatherCode[0]][temp.weatherCode[1]][i])
                } else {
                    ivWeather.setImageResource(renderer.weatherIcons[temp.weatherCode[0]][temp.weatherCode[1]][0])
                }
            }
            // The humidity label shows "null%" when live data is absent.
            tvAirHumidity.text = "空气湿度 ${weatherEntry.live?.humidity}%"
            tvCity.text = weatherEntry.city
            // Days 2 to 4 ignore the streak and pick their icon by the string code through
            // iconByCode.
            val day2 = weatherEntry.forecasts?.get(1)
            if (null != day2) {
                tvDay2.text = renderer.weekdayName(day2.week)
                renderer.iconByCode[day2.hfWeatherCodeMap]?.let {
                    ivDay2.setImageResource(it)
                }
                tvDay2Temperature.text = formatTempRange(
                    renderer,
                    showCelsius,
                    unit,
                    day2.maxtemp,
                    day2.mintemp
                )
            }
            val day3 = weatherEntry.forecasts?.get(2)
            if (null != day3) {
                tvDay3.text = renderer.weekdayName(day3.week)
                renderer.iconByCode[day3.hfWeatherCodeMap]?.let {
                    ivDay3.setImageResource(it)
                }
                tvDay3Temperature.text = formatTempRange(
                    renderer,
                    showCelsius,
                    unit,
                    day3.maxtemp,
                    day3.mintemp
                )
            }
            // Stored in a val declared earlier, but handled the same way as day2 and day3.
            forcast = weatherEntry.forecasts?.get(3)
            if (null != forcast) {
                tvDay4.text = renderer.weekdayName(forcast.week)
                renderer.iconByCode[forcast.hfWeatherCodeMap]?.let {
                    ivDay4.setImageResource(it)
                }
                tvDay4Temperature.text = formatTempRange(
                    renderer,
                    showCelsius,
                    unit,
                    forcast.maxtemp,
                    forcast.mintemp
                )
            }

            // Renders the laid-out view into a bitmap of the fixed size computed at the top.
            return BitmapUtils.captureViewBitmap(view,width,height,false)
        }

        /**
         * Builds the four-day strip, where each day's icon variant comes from a running streak
         * that starts with yesterday's code and streak count.
         */
        fun createForecastBitmap(
            renderer: WeatherWidgetRenderer,
            weatherEntry: TalleLiaEntry,
            weatherData: WeatherWidgetData,
            showCelsius: Boolean,
            useLightPalette: Boolean
        ): Bitmap {
            val width = dipToPixels(329, AppHolder.context)
            val height = dipToPixels(155, AppHolder.context)
            val view = LayoutInflater.from(renderer.context).inflate(
                R.layout.layout_cat_weather_forecast,
                FrameLayout(renderer.context), false
            )
            // Only checks that the barrier exists; the view is not used afterwards.
            requireView<Barrier>(view, R.id.barrier)
            val ivDay1: ImageView = requireView(view, R.id.ivDay1)
            val ivDay2: ImageView = requireView(view, R.id.ivDay2)
            val ivDay3: ImageView = requireView(view, R.id.ivDay3)
            val ivDay4: ImageView = requireView(view, R.id.ivDay4)
            val tvCity: TextView = requireView(view, R.id.tvCity)
            val tvDate: TextView = requireView(view, R.id.tvDate)
            val tvDay1: TextView = requireView(view, R.id.tvDay1)
            val tvDay2: TextView = requireView(view, R.id.tvDay2)
            val tvDay3: TextView = requireView(view, R.id.tvDay3)
            val tvDay4: TextView = requireView(view, R.id.tvDay4)
            val tvTemperature: TextView = requireView(view, R.id.tvTemperature)
            val tvWeaterAndTemperature: TextView = requireView(view, R.id.tvWeaterAndTemperature)
            val palette = if (useLightPalette) renderer.lightPalette else renderer.darkPalette

            val v = view as FrameLayout

            v.background =  ShapeDrawables.createBorderDrawable(
                palette.backgroundColor,
                dimenToPixelSize(R.dimen.app_widget_radius, renderer.context)
                        / renderer.context.resources.displayMetrics.density
            )

            tvWeaterAndTemperature.setTextColor(palette.textColor)
            tvDate.setTextColor(palette.textColor)
            tvTemperature.setTextColor(palette.textColor)
            tvDay1.setTextColor(palette.textColor)
            tvDay2.setTextColor(palette.textColor)
            tvDay3.setTextColor(palette.textColor)
            tvDay4.setTextColor(palette.textColor)
            tvCity.setTextColor(palette.textColor)

            val weatherCode: Int
            val unit = if (showCelsius) "℃" else "℉"
            val formatTemperature: String? = weatherEntry.live?.temperature
            // Yields null when either live or its temperature is missing, and the template below
            // then prints "null°".
            val live: String? = weatherEntry.live?.let {
                formatTemperature?.let {
                    formatTemperature(
                        it,
                        showCelsius
                    )
                }
            }

            tvTemperature.text = "${live}°"
            tvCity.text = weatherEntry.city
            val day1: TalleLiaForcast?
            day1 = weatherEntry.forecasts?.get(0)
            // -1 stands in for a missing first forecast, so updateTrend still runs and records it.
            weatherCode = day1?.weatherCode?.get(0) ?: -1
            updateTrend(weatherData, weatherCode)
            // The running code compared against each day in turn. It is replaced whenever the
            // weather changes.
            var range1:Int? = weatherData.yesterdayWeatherCode

            var day = weatherData.yesterdayWeatherDay

            // Each day block below applies the same rule. A matching code raises the streak,
            // capped at 3; a new code resets it to 0 and becomes the running code. For example,
            // yesterday's code 0 with streak 1 and day codes 0, 0, 1, 1 produce variants 2, 3, 0
            // and 1.
            if (null != day1) {
                tvDay1.text = renderer.weekdayName(day1.week)
                tvWeaterAndTemperature.text = "${day1.weather} ${formatTempRange(
                    renderer,
                    showCelsius,
                    unit,
                    day1.maxtemp,
                    day1.mintemp
                )}"
                tvDate.text = formatDate(day1.date)

                // The comparison is between Int? and Int; a null yesterday code never matches, so
                // the streak resets.
                if (range1 == day1.weatherCode[0]) {
                    day++
                    day = min(day, 3)
                } else {
                    range1 = day1.weatherCode[0]
                    day = 0
                }
                // The indexes come straight from the forecast's weather code. The ranges of
                // weatherIcons therefore bound which codes can be drawn without throwing.
                ivDay1.setImageResource(renderer.weatherIcons[day1.weatherCode[0]][day1.weatherCode[1]][day])
            }
            // When a day is null, its views keep their layout defaults, and range1 and day carry
            // over unchanged to the next day.
            val day2: TalleLiaForcast? = weatherEntry.forecasts?.get(1)
            if (null != day2) {
                tvDay2.text = renderer.weekdayName(day2.week)
                if (range1 == day2.weatherCode[0]) {
                    day += 1
                    day = min(day, 3)
                } else {
                    range1 = day2.weatherCode[0]
                    day = 0
                }
                ivDay2.setImageResource(renderer.weatherIcons[day2.weatherCode[0]][day2.weatherCode[1]][day])
            }
            val day3 = weatherEntry.forecasts?.get(2)
            if (null != day3) {
                tvDay3.text = renderer.weekdayName(day3.week)
                if (range1 == day3.weatherCode[0]) {
                    day += 1
                    day = min(day, 3)
                } else {
                    range1 = day3.weatherCode[0]
                    day = 0
                }
                ivDay3.setImageResource(renderer.weatherIcons[day3.weatherCode[0]][day3.weatherCode[1]][day])
            }
            // The last day's streak is not written back; only updateTrend changes the stored
            // fields.
            val day4 = weatherEntry.forecasts?.get(3)
            if (null != day4) {
                tvDay4.text = renderer.weekdayName(day4.week)
                if (range1 == day4.weatherCode[0]) {
                    day += 1
                    day = min(day, 3)
                } else {
                    range1 = day4.weatherCode[0]
                    day = 0
                }
                ivDay4.setImageResource(renderer.weatherIcons[day4.weatherCode[0]][day4.weatherCode[1]][day])
            }

            // The bitmap has the same fixed size as the single card.
            return BitmapUtils.captureViewBitmap(view,width,height,false)
        }

        /**
         * Changes toData at most once per calendar day, guarded by the stamp in
         * updateTimeInMillis. Later calls on the same day do nothing, even with a different code.
         */
        fun updateTrend(toData: WeatherWidgetData, code: Int) {
            // The stamp is set to the current time first, so repeated renders on the same day skip
            // the roll-over.
            if (!AppInfo.isToday(toData.updateTimeInMillis)) {
                toData.updateTimeInMillis = System.currentTimeMillis()
                // Today's values move to yesterday before the new code is stored. Readers must
                // call this first to see the shifted values.
                toData.yesterdayWeatherCode = toData.todayWeatherCode
                var day = toData.todayWeatherDay
                toData.yesterdayWeatherDay = day
                toData.todayWeatherCode = code
                // For example, a stored today code of 5 with streak 3 and a new code of 5 give
                // yesterday 5/3 and today 5 with min(4, 3) = 3. A new code of 2 would give today 2
                // with streak 0.
                if (toData.yesterdayWeatherCode == code) {
                    day++
                    day = min(day, 3)
                } else {
                    day = 0
                }
                // The streak is always in 0..3, which matches the third dimension of weatherIcons.
                toData.todayWeatherDay = day
            }
        }
    }

    /**
     * Maps "1" through "7" to Monday through Sunday using localized string resources.
     */
    fun weekdayName(date: String?): String {
        if (null != date) {
            // Any other string, including "0" or text with spaces, falls to the else branch and
            // gives an empty label.
            return when (date) {
                "1" -> {
                    context.getString(R.string.monday)
                }
                "2" -> {
                    context.getString(R.string.tuesday)
                }
                "3" -> {
                    context.getString(R.string.wednesday)
                }
                "4" -> {
                    context.getString(R.string.thursday)
                }
                "5" -> {
                    context.getString(R.string.friday)
                }
                "6" -> {
                    context.getString(R.string.saturday)
                }
                "7" -> {
                    context.getString(R.string.sunday)
                }
                else -> {
                    ""
                }
            }
        }
        // A null input also gives an empty label, so the text view is cleared rather than left
        // unchanged.
        return ""
    }

}
