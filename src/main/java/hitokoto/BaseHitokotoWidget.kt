/*
 * Drives the hitokoto quote widgets by fetching a daily quote and rendering it onto RemoteViews.
 * The quote is kept as JSON in SettingsStore, with a last-update timestamp in MMKV. refreshData
 * chooses between a network request and the stored copy. onRequestShici saves a new quote and
 * broadcasts an update. renderDefault and renderData both go through onRender, which sets click
 * intents and the background before passing non-null data to the subclass bindViews. cachedData is
 * shared in memory by all these paths.
 */
package hitokoto

import android.content.Context
import android.content.Intent
import android.util.Size
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import app.http.ApiClient
import com.box.picai.R
import app.time.AppInfo
import app.json.JsonHelper
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics
import app.widget10.FontManager
import app.widget10.SettingsStore
import app.widget10.WidgetStyles
import util.coroutine.awaitValue
import io.belvinor.android.box.data.HitokotoData
import io.belvinor.android.box.data.HitokotoResponse
import io.belvinor.android.box.main.AgreementActivity
import kotlinx.coroutines.launch
import app.data.WatermarkSetting
import app.data.WatermarkTheme as WidgetTheme
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.user.UserManager
import app.util.BundleUtils
import app.widget6.BaseBoxWidget
import kotlin.reflect.KClass
import android.appwidget.AppWidgetProvider

abstract class BaseHitokotoWidget(
    context: Context,
    widgetConfig: KClass<out AppWidgetProvider>,
    @LayoutRes layoutId: Int
) : BaseBoxWidget<HitokotoData?>(context, widgetConfig, layoutId, "hitokoto") {

    /**
     * In-memory copy of the last quote, filled by loadDefaultData, refreshData and onRequestShici;
     * clearCache resets it to null so the next read goes back to storage.
     */
    var cachedData: HitokotoData? = null

    abstract val backgroundRes: Int

    abstract fun bindViews(
        widgetView: RemoteViews,
        appWidgetId: Int,
        data: HitokotoData,
        color: Int?
    )

    override fun clearCache() {
        cachedData = null
        // The font release waits one second in a coroutine, so clearCache returns at once; then
        // the typeface and the FontManager singleton are dropped and System.gc() is requested.
        scope.launch {
            BundleUtils.delay(1000L)
            FontManager.instance?.typeface = null
            FontManager.instance = null
            System.gc()
        }
    }

    /**
     * 加载本地缓存的诗词数据（同步，无网络请求）。
     */
    final override fun loadDefaultData(): HitokotoData? {
        // Returns the memoized value when present; if the stored JSON yields null, nothing is
        // memoized and every call reads storage again.
        if (cachedData != null) {
            return cachedData
        }
        cachedData = JsonHelper.fromJson(
            SettingsStore.getStoredValue("", "key_hitokoto_sentence"),
            HitokotoData::class.java
        )
        return cachedData
    }

    final override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        onRender(views, widgetId, loadDefaultData(), getWidgetConfig(widgetId))
    }

    final override suspend fun renderData(views: RemoteViews, data: HitokotoData?, widgetId: Int) {
        onRender(views, widgetId, data, getWidgetConfig(widgetId))
    }

    /**
     * 刷新诗词数据。若本地缓存仍有效，则从本地存储读取；
     * 否则发起网络请求获取新诗词。
     */
    final override suspend fun refreshData(widgetId: Int?) {
        val lastUpdateTime = SettingsStore.mmkv()
            .decodeLong("key_hitokoto_sentence_last_update_time", 0L)
        BundleUtils.log {
            "onRequestShici $lastUpdateTime ${!AppInfo.isToday(lastUpdateTime)} $this "
        }

        // When isToday rejects the saved timestamp (0 is used if none was saved), a network
        // request is made; a same-day timestamp reuses the stored quote instead.
        if (!AppInfo.isToday(lastUpdateTime)) {
            onRequestShici()
        } else {
            cachedData = JsonHelper.fromJson(
                SettingsStore.getStoredValue("", "key_hitokoto_sentence"),
                HitokotoData::class.java
            )
            if (cachedData != null) {
                SettingsStore.putStoredValue(
                    "key_hitokoto_sentence",
                    JsonHelper.toJson(cachedData)
                )
            }
        }
    }

    suspend fun onRender(
        widgetView: RemoteViews,
        appWidgetId: Int,
        data: HitokotoData?,
        widgetSetting: WatermarkSetting?,
        isThrottled: Boolean = false
    ) {
        val itemType = "home_main_tab_type_hitokoto"

        // Title and content fall back from the passed data to the stored quote and then to an
        // empty string, so the click extras always hold non-null strings.
        val defaultTitle = data?.title ?: loadDefaultData()?.title ?: ""

        val defaultContent = data?.content ?: loadDefaultData()?.content ?: ""

        // Both click targets open AgreementActivity with these same extras and use the widget id
        // as request code.
        val extras = bundleOf(
            "title" to defaultTitle,
            "content" to defaultContent,
            "home_main_tab_type" to itemType
        )

        // 内容点击
        setClickIntent(
            widgetView, R.id.ivContent,
            AgreementActivity::class.java,
            requestCode = appWidgetId, widgetId = appWidgetId, extras = extras
        )
        // 整体背景点击
        setClickIntent(
            widgetView, android.R.id.background,
            AgreementActivity::class.java,
            requestCode = appWidgetId, widgetId = appWidgetId, extras = extras
        )

        // Without a setting, the default background is drawn unthrottled; with a setting, only the
        // TRANSPARENT theme can change the drawable.
        if (widgetSetting == null) {
            renderBackground(widgetView, appWidgetId, backgroundRes, false)
        } else {
            var effectiveBackground = backgroundRes
            if (widgetSetting.theme == WidgetTheme.TRANSPARENT) {
                // The subclass background is kept only for a non-VIP user whose theme is in
                // transparentStyles and only when not throttled; VIP users and throttled renders
                // get the rounded transparent shape.
                effectiveBackground = if (!UserManager.getInstance().isVip() &&
                    WidgetStyles.transparentStyles.contains(widgetSetting.theme) &&
                    !isThrottled
                ) {
                    backgroundRes
                } else {
                    R.drawable.shape_rounded_widget_transparent
                }
            }
            renderBackground(widgetView, appWidgetId, effectiveBackground, isThrottled)
        }

        // Null data skips bindViews, so only the click targets and the background are set.
        if (data != null) {
            bindViews(widgetView, appWidgetId, data, widgetSetting?.sizeLevel)
        }
    }

    suspend fun renderBackground(
        widgetView: RemoteViews,
        widgetId: Int,
        @DrawableRes backgroundRes: Int,
        isThrottled: Boolean
    ) {
        val radius = dimenToPixelSize(R.dimen.app_widget_radius, context)
        // Throttled renders pass an explicit size of screen width minus 40 dp by 170 dp: with a
        // 1080 px screen and 40 dp = 120 px, that is 960 px wide. Otherwise null leaves the sizing
        // to renderRoundedImage.
        val targetSize = if (isThrottled) {
            Size(
                ScreenMetrics.getScreenWidth() - dipToPixels(40, context),
                dipToPixels(170, context)
            )
        } else {
            null
        }
        BundleUtils.log {
            "loadRoundedBitmap $isThrottled"
        }
        renderRoundedImage(
            widgetView, widgetId, R.id.ivBackground,
            backgroundRes, radius, targetSize, backgroundRes
        )
    }

    suspend fun onRequestShici() {
        val result = ApiClient.createService(
            "/v1/widgets/hitokoto-dark/get",
            HitokotoResponse::class
        ).toObservable().firstOrError().awaitValue() as HitokotoResponse

        val data = result.entry

        // Only a non-empty quotes string updates the timestamp and the stored JSON, so an empty
        // reply leaves the saved time unchanged; the update broadcast is sent either way.
        if (data.quotes.length > 0) {
            val quotes = data.quotes
            BundleUtils.log {
                "onRequestShici $quotes "
            }

            SettingsStore.mmkv()
                .encode(
                    "key_hitokoto_sentence_last_update_time",
                    System.currentTimeMillis()
                )
            cachedData = data
            SettingsStore.putStoredValue(
                "key_hitokoto_sentence",
                JsonHelper.toJson(data)
            )
            sendUpdateBroadcast()
        } else {
            sendUpdateBroadcast()
        }
    }

    fun sendUpdateBroadcast() {
        // setPackage limits the broadcast to this app's own package.
        val intent = Intent()
            .setAction("io.belvinor.android.box.widget.ACTION_WIDGET_HITOKOTO_SENTENCE_UPDATE")
            .setPackage(this.context.packageName)
            .addFlags(32)
        this.context.sendBroadcast(intent)
    }
}
