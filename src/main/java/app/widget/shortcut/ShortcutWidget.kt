/*
 * Drives a medium home-screen widget that shows the date, the lunar year and the weather, and
 * binds tap targets for scan, price history, health code, payment, route code and vehicle code.
 * refreshData fetches the weather for a stored city and saves a one-line summary both in the
 * weather field and in AppSettings. loadDefaultData hands that summary to renderData, while
 * renderDefault passes null instead. Both render paths go through updateViews, which rebuilds
 * every text, image and click binding on each call. Which intents the scan and pay buttons fire
 * depends on the stored key_shortcut_scheme_2 flag and on the cached payment preference.
 */
package app.widget.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.icu.util.ChineseCalendar
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.devicecompat.WidgetPendingIntents
import app.http.ApiClient
import app.json.JsonHelper
import app.util.log
import app.ui3.dimenToPixelSize
import app.widget10.DeviceInfoUtils
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.ui.ShortcutHistoryPriceActivity
import io.belvinor.android.box.ui.ShortcutSettingActivity
import io.belvinor.android.box.ui.TranslucentActivity
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.rx2.await
import java.text.SimpleDateFormat
import java.util.Date

class ShortcutWidget(context: Context)
    : BaseBoxWidget<String?>(
    context,
    ShortcutWidgetReceiver::class,
    R.layout.app_widget_shortcut,
    "shortcut"
) {
    override fun getWidgetType(): String = "shortcut"
    override fun getWidgetFamily(): String = "medium"
    /**
     * In-memory copy of the last weather summary. It stays null until the first load or a
     * successful refresh, and after that loadDefaultData stops reading AppSettings.
     */
    private var weather: String? = null

    /**
     * Reads the persisted summary only while the field is null, so a value set by refreshData wins
     * over storage. The result can still be null or empty if nothing was ever saved.
     */
    override fun loadDefaultData(): String? {
        if (null == this.weather) {
            this.weather = AppSettings.shortcutWeatherStr.get()
        }
        return this.weather
    }

    /**
     * data is the String from loadDefaultData.
     */
    override suspend fun renderData(views: RemoteViews, data: String?, appWidgetId: Int) {
        this.updateViews(appWidgetId, views, data)
    }

    /**
     * Passing null skips the weather block in updateViews, so those views keep whatever the layout
     * defines while the rest of the widget still renders.
     */
    override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        this.updateViews(appWidgetId, views, null)
    }

    private suspend fun updateViews(appWidgetId: Int, views: RemoteViews, weatherStr: String?) {
        // A null or empty string skips both the text update and the icon update.
        if (!weatherStr.isNullOrEmpty()) {
            views.setTextViewText(R.id.tvWeather, weatherStr)
            // The first matching keyword wins, so order matters. A summary that contains both the
            // sunny and the cloudy word gets the sunny icon, and heavy rain is tested before
            // moderate and light rain. Any text that matches none of them gets the unknown icon.
            views.setImageViewResource(R.id.ivWeather, when {
                weatherStr.contains("晴") -> R.drawable.ic_weather_shine
                weatherStr.contains("大雨") -> R.drawable.ic_weather_heavy_rain
                weatherStr.contains("中雨") -> R.drawable.ic_weather_moderate_rain
                weatherStr.contains("小雨") -> R.drawable.ic_weather_light_rain
                weatherStr.contains("多云") -> R.drawable.ic_weather_cloudy
                weatherStr.contains("阴") -> R.drawable.ic_weather_overcast
                weatherStr.contains("冰雹") -> R.drawable.ic_weather_hail
                weatherStr.contains("雷阵雨") -> R.drawable.ic_weather_thundershower
                weatherStr.contains("霾") -> R.drawable.ic_weather_haze
                weatherStr.contains("雾") -> R.drawable.ic_weather_fog
                weatherStr.contains("大风") -> R.drawable.ic_weather_high_wind
                weatherStr.contains("大雪") -> R.drawable.ic_weather_heavy_snow
                weatherStr.contains("中雪") -> R.drawable.ic_weather_moderate_snow
                weatherStr.contains("小雪") -> R.drawable.ic_weather_light_snow
                weatherStr.contains("闪电") -> R.drawable.ic_weather_lightning
                else -> R.drawable.ic_weather_unno
            })
        }

        log {
            "ShortcutWidget $weatherStr"
        }

        // Style 1 selects the first background; any other stored value selects the second.
        val backgroundResId = if (1 == AppSettings.shortcutWidgetBgStyle.get()) {
            R.drawable.ill_widget_shortcut_bg1
        } else {
            R.drawable.ill_widget_shortcut_bg2
        }
        this.renderRoundedImage(
            views,
            appWidgetId,
            R.id.ivBackground,
            backgroundResId,
            dimenToPixelSize(R.dimen.app_widget_radius, this.context),
            null,
            R.drawable.ill_widget_shortcut_bg1
        )
        // Formatted with the default locale on every render, so the shown date only moves forward
        // when the widget is redrawn.
        val dateFormat = SimpleDateFormat("yyyy年 MM月dd日")
        val dateStr = dateFormat.format(Date())
        views.setTextViewText(R.id.textClockDate, dateStr)
        val weekdayName = DeviceInfoUtils.getWeekdayName(
            this.context
        )
        // Worked from ICU's Chinese calendar: for cycle year 1, both indices are 0, which gives
        // the first stem and the first branch followed by 年.
        val chineseYear = lunarYearName()

        views.setTextViewText(R.id.textClockBottom, "$weekdayName $chineseYear")
        // The root background opens the settings screen, with the widget id passed as the request
        // code so that separate widget instances are keyed apart.
        views.setClickIntent(
            android.R.id.background,
            ShortcutSettingActivity::class.java,
            requestCode = appWidgetId,
            widgetId = appWidgetId
        )

        // 扫一扫
        if (SettingsStore.getStoredValue(false, "key_shortcut_scheme_2")) {
            // With the scheme flag set, the scan views fire the settings-type intent built for
            // slot 1 instead of the scan-code intent. The text view and the icon share one
            // PendingIntent, so tapping either does the same thing.
            val scanPendingIntent = WidgetPendingIntents.createShortcutSettingPendingIntent(1, context)
            views.setOnClickPendingIntent(R.id.tvScan, scanPendingIntent)
            views.setOnClickPendingIntent(R.id.ivScan, scanPendingIntent)
        } else {
            val scanCodePendingIntent = WidgetPendingIntents.createScanCodePendingIntent(0, context)
            views.setOnClickPendingIntent(R.id.tvScan, scanCodePendingIntent)
            views.setOnClickPendingIntent(R.id.ivScan, scanCodePendingIntent)
        }

        // 打开内置浏览器。纵览历史走势
        val activityPendingIntent = PendingIntent.getActivity(this.context, 1, Intent(
            this.context,
            ShortcutHistoryPriceActivity::class.java
        ).apply {
            // These extras configure the in-app web page: the target URL, no share action, a tool
            // bar and hybrid mode. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
            // PendingIntent, so edits here take effect on the next render.
            val bundle = bundleOf(
                "url" to "https://tools.example/priceHistory",
                "web_share" to false,
                "web_tool_bar" to true,
                "web_hybrid" to true
            )
            putExtras(bundle)
        }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.ivHistoryPrice, activityPendingIntent)
        views.setOnClickPendingIntent(R.id.tvHistoryPrice, activityPendingIntent)

        // 健康码
        if (ShortcutCache.getHealthCodeResult() != null || JsonHelper.fromJson(
                SettingsStore.getStoredValue("", "key_shortcut_health_code_json"),
                HealthCodeResult::class.java
            ) != null
        ) {
            // Bound only when a health-code result is in the cache or the stored JSON parses to
            // one; otherwise this pass sets no click on these views. Request code 1 keeps it apart
            // from the route and vehicle intents, which target the same activity with codes 2 and
            // 3.
            val healthCodePendingIntent = PendingIntent.getActivity(
                this.context,
                1,
                Intent(this.context, TranslucentActivity::class.java).apply {
                    putExtra("url", "ifbox://page.box/healthCode")
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.tvHealthCode, healthCodePendingIntent)
            views.setOnClickPendingIntent(R.id.ivHealth, healthCodePendingIntent)
        }

        // 支付码 alipays://platformapi/startapp?appId=20000056
        if (SettingsStore.getStoredValue(false, "key_shortcut_scheme_2")) {
            // With the scheme flag set, the pay views open the settings activity carrying the
            // payment URI as data, instead of launching a wallet directly.
            val customPendingIntent = PendingIntent.getActivity(
                this.context,
                1,
                Intent(
                    this.context,
                    ShortcutSettingActivity::class.java
                ).setData(Uri.parse("alipays://platformapi/startapp?appId=20000056").buildUpon().build())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.tvPayCode, customPendingIntent)
            views.setOnClickPendingIntent(R.id.ivPay, customPendingIntent)
        } else {
            // The cached preference takes precedence over the stored setting. Only an explicit
            // false picks the package-targeted shortcut intent; true and null both fall through to
            // the VIEW intent on the payment URI.
            val payCodePendingIntent = PendingIntent.getActivity(
                this.context,
                0,
                if ((ShortcutCache.getCachedPayUseAlipay() ?: AppSettings.shortcutPayUseAlipay.get()) == false) {
                    Intent("com.tencent.mm.action.BIZSHORTCUT").apply {
                        putExtra("LauncherUI.Shortcut.LaunchType", "launch_type_offline_wallet")
                        setPackage("com.tencent.mm")
                        setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    }
                } else {
                    Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startapp?appId=20000056")).setFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                    )
                },
                PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.tvPayCode, payCodePendingIntent)
            views.setOnClickPendingIntent(R.id.ivPay, payCodePendingIntent)
        }

        // 行程码
        // Each TranslucentActivity intent needs its own request code, otherwise the
        // PendingIntents collapse into one and share the last extras.
        val routePendingIntent = PendingIntent.getActivity(
            this.context,
            2,
            Intent(this.context, TranslucentActivity::class.java).apply {
                putExtra("url", "ifbox://page.box/routeCode")
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.tvRouteCode, routePendingIntent)
        views.setOnClickPendingIntent(R.id.ivRoute, routePendingIntent)

        // 车辆电子标识
        val vehiclePendingIntent = PendingIntent.getActivity(
            this.context,
            3,
            Intent(this.context, TranslucentActivity::class.java).apply {
                putExtra("url", "ifbox://page.box/vehicleCode")
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.tvRidingCode, vehiclePendingIntent)
        views.setOnClickPendingIntent(R.id.ivRiding, vehiclePendingIntent)
    }

    /**
     * Returns early, with no network call, when no city id comes from the cache or from the stored
     * city JSON. This also covers stored JSON that is missing or cannot be parsed.
     */
    override suspend fun refreshData(appWidgetId: Int?) {
        try {
            val cityCode = (ShortcutCache.searchResult
                ?: JsonHelper.fromJson(AppSettings.shortcutWeatherCityJson.get(), SearchResult::class.java))?.id ?: ""
            log {
                "ShortcutWidget $cityCode"
            }
            if (cityCode.isEmpty()) {
                return
            }
            // Requests the body as a plain String and awaits the first emission. If the stream
            // completes empty, firstOrError raises an error, which lands in the catch below.
            val response = ApiClient.createService(
                "https://aider.meizu.com/app/weather/listWeather?cityIds=$cityCode",
                String::class
            ).toObservable().firstOrError().await() as String
            val jsonObj0 = JSONObject(response)
            // Only code "200" is handled. The value field is itself a JSON array string, so it is
            // parsed again to reach the first city's first three-hour entry.
            if (jsonObj0.optString("code") == "200") {
                val jsonArr = JSONArray(jsonObj0.optString("value"))
                val detailsObj = JSONObject(jsonArr.getJSONObject(0).optString("weatherDetailsInfo"))
                val weatherDetailsInfosArray = JSONArray(detailsObj.optString("weather3HoursDetailsInfos"))
                val weatherItem = weatherDetailsInfosArray.getJSONObject(0)
                // For weather "X" and highestTemperature "26", this yields "X 26°". A missing key
                // gives an empty string through optString.
                val weatherText =
                    "${weatherItem.optString("weather")} ${weatherItem.optString("highestTemperature")}°"
                // Saved to both the field and storage, so the next loadDefaultData call returns
                // it, on this instance or on a new one.
                weather = weatherText
                AppSettings.shortcutWeatherStr.set(weatherText)
            }
        } catch (e: Throwable) {
            // Network, parse and index errors are all only printed, and the previous summary stays
            // in place.
            e.printStackTrace()
        }
    }
}

/**
 * The current lunar year's name, e.g. "丙午年". The lunar calendar's YEAR field is the 1-based
 * position in the sixty-year cycle, so the stem and branch are read from it.
 */
fun lunarYearName(): String =
    ChineseCalendar(Date()).get(ChineseCalendar.YEAR).let { cycleYear ->
        "甲乙丙丁戊己庚辛壬癸"[(cycleYear - 1) % 10].toString() +
            "子丑寅卯辰巳午未申酉戌亥"[(cycleYear - 1) % 12]
    } + "年"
