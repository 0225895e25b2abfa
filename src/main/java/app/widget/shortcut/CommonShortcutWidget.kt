/*
 * Drives a 4x2 shortcut home-screen widget: it fetches a one-line weather summary, caches it, and
 * paints a RemoteViews layout with weather, date, background and tap targets. renderData and
 * renderDefault both go through the companion renderWidget, which loads the widget's config and
 * calls onRender with large set to false. refreshData writes the summary to the in-memory
 * weatherText and to AppSettings.shortcutWeatherStr, and loadDefaultData reads that value back, so
 * a render after a successful refresh shows the new text. Tap actions depend on stored flags and
 * cached results read at render time.
 */
package app.widget.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Size
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import app.json.JsonHelper
import com.blankj.utilcode.util.ScreenUtils
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.devicecompat.WidgetPendingIntents
import app.http.ApiClient
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.user.UserManager
import app.util.log
import app.widget10.DeviceInfoUtils
import app.widget10.SettingsStore
import app.widget10.WidgetStyles
import app.widget6.BaseBoxWidget
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.ui.ShortcutHistoryPriceActivity
import io.belvinor.android.box.ui.ShortcutSettingActivity
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.rx2.await

class CommonShortcutWidget(context: Context) :
    BaseBoxWidget<String?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_shortcut, "shortcut") {
    /**
     * Null renders without weather text.
     */
    override suspend fun renderData(views: RemoteViews, data: String?, appWidgetId: Int) {
        renderWidget(this, views, appWidgetId, data)
    }

    override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        // With null weather text, onRender skips the weather label and icon, but the background,
        // date, colors and click targets are still set.
        renderWidget(this, views, appWidgetId, null)
    }

    /**
     * A null id is treated as 0 for both the refresh and the render.
     */
    suspend fun onRequestPreview(views: RemoteViews, appWidgetId: Int?) {
        // The refresh runs first so that loadDefaultData below can return a freshly fetched
        // summary; if the refresh fails or has no city, the cached or stored value is used
        // instead.
        refreshData(appWidgetId ?: 0)
        val weatherText = loadDefaultData()
        renderWidget(this, views, (appWidgetId ?: 0), weatherText)
    }

    override fun getWidgetFamily() = "medium"
    override fun getWidgetType() = "shortcut"

    /**
     * Lazily filled from AppSettings.shortcutWeatherStr on first read; after that, only
     * refreshData changes it.
     */
    private var weatherText: String? = null
        get() {
            if (field == null) {
                field = AppSettings.shortcutWeatherStr.get()
            }
            return field
        }

    override fun loadDefaultData(): String? {
        return weatherText
    }

    /**
     * Picks the city from the in-memory ShortcutCache, or else from the stored city JSON. An empty
     * or missing id ends the refresh without a request. Any network, JSON or index failure is
     * caught and printed, which leaves the previous summary in place.
     */
    override suspend fun refreshData(appWidgetId: Int?) {
        runCatching {
            val city = (ShortcutCache.searchResult ?: JsonHelper.fromJson(
                AppSettings.shortcutWeatherCityJson.get(), SearchResult::class.java
            ))
            val cityId = city?.id ?: ""
            log { "ShortcutWidget $cityId" }
            if (cityId.isEmpty()) return@runCatching
            val response = ApiClient.createService(
                "https://aider.meizu.com/app/weather/listWeather?cityIds=$cityId",
                String::class
            ).toObservable().firstOrError().await() as String
            val jsonObject = JSONObject(response)
            // Only a "200" code updates the summary; any other code leaves the cached text as it
            // is.
            if (jsonObject.optString("code") == "200") {
                val value = jsonObject.optString("value")
                val weatherDayArray = JSONArray(value)
                // Takes the first day of the list and, below, its first three-hour entry; an empty
                // array throws and is caught by runCatching.
                val jsObj = weatherDayArray.getJSONObject(0)
                val weatherDetailsInfo = jsObj.optString("weatherDetailsInfo")
                val hours3 = JSONObject(weatherDetailsInfo).optString("weather3HoursDetailsInfos")
                val weather3 = JSONArray(hours3).getJSONObject(0)
                val tDesc = weather3.optString("weather") // 天气描述
                val tempV =
                    "${weather3.optString("highestTemperature")}°" // 气温
                // For example, a weather description "X" with highestTemperature "25" yields "X
                // 25°".
                val text = "$tDesc $tempV"
                weatherText = text
                // Persisting the text lets a new instance whose weatherText is still null read it
                // back through the lazy getter.
                AppSettings.shortcutWeatherStr.set(text)
            }
        }.onFailure(Throwable::printStackTrace)
    }

    suspend fun onRender(
        views: RemoteViews,
        appWidgetId: Int,
        weatherText: String?,
        config: WatermarkSetting?,
        large: Boolean
    ) {
        // Null or empty text leaves the weather label and icon as they already are in the layout.
        if (weatherText?.isNotEmpty() == true) {
            views.setTextViewText(R.id.tvWeather, weatherText)
            // The branches are tried in order and the first substring match wins, so text
            // containing both the cloudy and the overcast words gets ic_weather_cloudy. Text with
            // no listed word gets ic_weather_unno.
            val iconRes2 = when {
                weatherText.contains("晴") -> R.drawable.ic_weather_shine
                weatherText.contains("大雨") -> R.drawable.ic_weather_heavy_rain
                weatherText.contains("中雨") -> R.drawable.ic_weather_moderate_rain
                weatherText.contains("小雨") -> R.drawable.ic_weather_light_rain
                weatherText.contains("多云") -> R.drawable.ic_weather_cloudy
                weatherText.contains("阴") -> R.drawable.ic_weather_overcast
                weatherText.contains("冰雹") -> R.drawable.ic_weather_hail
                weatherText.contains("雷阵雨") -> R.drawable.ic_weather_thundershower
                weatherText.contains("霾") -> R.drawable.ic_weather_haze
                weatherText.contains("雾") -> R.drawable.ic_weather_fog
                weatherText.contains("大风") -> R.drawable.ic_weather_high_wind
                weatherText.contains("大雪") -> R.drawable.ic_weather_heavy_snow
                weatherText.contains("中雪") -> R.drawable.ic_weather_moderate_snow
                weatherText.contains("小雪") -> R.drawable.ic_weather_light_snow
                weatherText.contains("闪电") -> R.drawable.ic_weather_lightning
                else -> R.drawable.ic_weather_unno
            }
            views.setImageViewResource(R.id.ivWeather, iconRes2)
        }
        log { "ShortcutWidget $weatherText" }

        // A null config falls to the else branch, which picks bg1 or bg2 from
        // shortcutWidgetBgStyle (1 means bg1, any other value means bg2).
        when (config?.theme) {
            WatermarkTheme.TRANSPARENT -> {
                // The transparent drawable is used when the user is VIP, when the theme is not in
                // WidgetStyles.transparentStyles, or when the large size is requested; otherwise
                // the stored style picks bg1 or bg2.
                if (UserManager.getInstance().isVip() || config?.theme !in WidgetStyles.transparentStyles || large) {
                    renderBackground(
                        views,
                        appWidgetId,
                        R.drawable.shape_rounded_widget_transparent,
                        large)
                } else {
                    renderBackground(
                        views,
                        appWidgetId,
                        if (AppSettings.shortcutWidgetBgStyle.get() == 1)
                            R.drawable.ill_widget_shortcut_bg1 else R.drawable.ill_widget_shortcut_bg2,
                        large)
                }
            }
            WatermarkTheme.SHORTCUT_THEME_2 -> {
                renderBackground(
                    views,
                    appWidgetId,
                    R.drawable.ill_widget_shortcut_bg2,
                    large)
            }
            else -> {
                renderBackground(
                    views,
                    appWidgetId,
                    if (AppSettings.shortcutWidgetBgStyle.get() == 1)
                        R.drawable.ill_widget_shortcut_bg1 else R.drawable.ill_widget_shortcut_bg2,
                    large)
            }
        }
        // The config's sizeLevel is used as the text color for every label below; without a
        // config, the labels are white.
        val fontColor = config?.sizeLevel ?: Color.WHITE
        listOf(
            R.id.tvWeather,
            R.id.textClock,
            R.id.textClockDate,
            R.id.textClockBottom,
            R.id.tvScan,
            R.id.tvPayCode,
            R.id.tvHistoryPrice,
            R.id.tvRouteCode,
            R.id.tvHealthCode,
            R.id.tvRidingCode
        ).forEach {
            views.setTextColor(it, fontColor)
        }
        // The date is formatted once per render from the current time, so it changes only when the
        // widget is rendered again.
        views.setTextViewText(
            R.id.textClockDate,
            SimpleDateFormat("yyyy年 MM月dd日").format(Date())
        )
        val weekDay = DeviceInfoUtils.getWeekdayName(context)
        views.setTextViewText(R.id.textClockBottom, "$weekDay ${lunarYearName()}")

        // Tapping the background opens the settings activity, with the widget id as the request
        // code so that each widget keeps its own PendingIntent.
        views.setClickIntent(android.R.id.background, ShortcutSettingActivity::class.java, requestCode = appWidgetId, widgetId = appWidgetId)

        // When the stored key_shortcut_scheme_2 flag is set, the scan label and icon open shortcut
        // settings instead of the scanner.
        if (SettingsStore.getStoredValue(false, "key_shortcut_scheme_2")) {
            WidgetPendingIntents.createShortcutSettingPendingIntent(appWidgetId, context).apply {
                views.setOnClickPendingIntent(R.id.tvScan, this)
                views.setOnClickPendingIntent(R.id.ivScan, this)
            }
        } else {
            WidgetPendingIntents.createScanCodePendingIntent(
                appWidgetId, context
            ).apply {
                views.setOnClickPendingIntent(R.id.tvScan, this)
                views.setOnClickPendingIntent(R.id.ivScan, this)
            }
        }
        val priceIntent = Intent(context, ShortcutHistoryPriceActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "url" to "https://app.example/priceHistory",
                    "web_share" to false,
                    "web_tool_bar" to true,
                    "web_hybrid" to true
                )
            )
        }
        // The request code is the widget id, and FLAG_UPDATE_CURRENT replaces the extras of an
        // existing matching PendingIntent rather than keeping stale ones.
        PendingIntent.getActivity(
            context, appWidgetId, priceIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ).apply {
            views.setOnClickPendingIntent(R.id.ivHistoryPrice, this)
            views.setOnClickPendingIntent(R.id.tvHistoryPrice, this)
        }
        val healthCodeResult =
            ShortcutCache.healthCodeResult ?: JsonHelper.fromJson(
                SettingsStore.getStoredValue("", "key_shortcut_health_code_json"),
                HealthCodeResult::class.java
            )

        // The health-code click is wired only when a result is cached or the stored JSON parses to
        // a non-null value; otherwise the two views get no click from this method.
        if (healthCodeResult != null) {
            WidgetPendingIntents.createHealthCodePendingIntent(appWidgetId, context).apply {
                views.setOnClickPendingIntent(R.id.tvHealthCode, this)
                views.setOnClickPendingIntent(R.id.ivHealth, this)
            }
        }
        // In scheme 2, the pay targets open the settings activity with the deep-link URI as its
        // data, instead of launching the link directly.
        if (SettingsStore.getStoredValue(false, "key_shortcut_scheme_2")) {
            val alipayIntent = Intent(context, ShortcutSettingActivity::class.java).apply {
                data = Uri.parse("alipays://platformapi/startapp?appId=20000056").buildUpon().build()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            PendingIntent.getActivity(
                context,
                appWidgetId,
                alipayIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ).apply {
                views.setOnClickPendingIntent(R.id.tvPayCode, this)
                views.setOnClickPendingIntent(R.id.ivPay, this)
            }
        } else {
            // The cached choice overrides the stored setting. Only an explicit false selects the
            // package-targeted wallet shortcut; true or null selects the URI-scheme deep link.
            val useAlipay = ShortcutCache.cachedPayUseAlipay ?: AppSettings.shortcutPayUseAlipay.get()
            val pendingIntent = if (useAlipay == false) {
                Intent("com.tencent.mm.action.BIZSHORTCUT").apply {
                    putExtra(
                        "LauncherUI.Shortcut.LaunchType", "launch_type_offline_wallet"
                    )
                    setPackage("com.tencent.mm")
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
            } else {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startapp?appId=20000056")
                ).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
            PendingIntent.getActivity(
                context, appWidgetId, pendingIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ).apply {
                views.setOnClickPendingIntent(R.id.tvPayCode, this)
                views.setOnClickPendingIntent(R.id.ivPay, this)
            }
        }
        // The route-code and riding-code targets are always wired, whatever the flags or cached
        // results.
        WidgetPendingIntents.createRouteCodePendingIntent(appWidgetId, context).apply {
            views.setOnClickPendingIntent(R.id.tvRouteCode, this)
            views.setOnClickPendingIntent(R.id.ivRoute, this)
        }
        WidgetPendingIntents.createVehicleCodePendingIntent(appWidgetId, context).apply {
            views.setOnClickPendingIntent(R.id.tvRidingCode, this)
            views.setOnClickPendingIntent(R.id.ivRiding, this)
        }
    }

    companion object {
        /**
         * Always renders at the normal size, because large is false here.
         */
        suspend fun renderWidget(
            widget: CommonShortcutWidget,
            views: RemoteViews,
            appWidgetId: Int,
            weatherText: String?
        ) {
            widget.onRender(views, appWidgetId, weatherText, widget.getWidgetConfig(appWidgetId), false)
        }
    }

    /**
     * For large, the image is sized to the screen width minus 40 dp by 170 dp; otherwise null is
     * passed as the size. The corner radius comes from app_widget_radius.
     */
    suspend fun renderBackground(
        views: RemoteViews,
        appWidgetId: Int,
        @DrawableRes backgroundId: Int,
        large: Boolean
    ) {
        renderRoundedImage(
            views,
            appWidgetId,
            R.id.ivBackground,
            backgroundId,
            dimenToPixelSize(R.dimen.app_widget_radius, context),
            if (large) {
                Size(
                    ScreenUtils.getScreenWidth() - dipToPixels(40, context),
                    dipToPixels(170, context)
                )
            } else {
                null
            },
            R.drawable.ill_widget_shortcut_bg1
        )
    }
}
