/*
 * Shared base for medium widgets that show one text entry from the "/v1/widgets/mao/get" endpoint.
 * The last good response is stored as JSON in AppSettings with a timestamp, and also kept in
 * memory in cachedData. loadDefaultData fills cachedData lazily, and onRendered clears it.
 * refreshData either reuses the stored copy while the cache is still valid, or fetches anew; it
 * restores the old timestamp when the fetch errors or returns empty content. renderWidget draws
 * the rounded background, hands the views to the subclass's renderContent, and then makes the
 * whole widget open AdvanceSettingActivity when tapped.
 */
package app.widget.maoxuan

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import app.http.ApiClient
import app.ui3.dimenToPixelSize
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.data.MaoxuanResponse
import io.belvinor.android.box.ui.AdvanceSettingActivity
import android.appwidget.AppWidgetProvider
import app.config2.AppSettings
import kotlinx.coroutines.rx2.await
import util.AppInfo
import app.json.JsonHelper
import kotlin.reflect.KClass

abstract class BaseMaoxuanWidget(context: Context, widgetRef: KClass<out AppWidgetProvider>, @LayoutRes layout: Int) :
    BaseBoxWidget<MaoxuanResponse?>(context, widgetRef, layout, "mao") {

    abstract fun getBackgroundRes(): Int

    /**
     * Called after the background is drawn and before the click intent is set; data is never null
     * here, because renderData and renderDefault substitute an empty MaoxuanResponse.
     */
    abstract suspend fun renderContent(views: RemoteViews, data: MaoxuanResponse)

    /**
     * Dropping the memory copy makes the next loadDefaultData re-read AppSettings, so a value
     * saved by a later refresh is picked up.
     */
    override fun onRendered() {
        cachedData = null
    }

    override fun getWidgetFamily() = "medium"

    private var cachedData: MaoxuanResponse? = null

    /**
     * Parses the stored JSON only when no memory copy exists; later calls return the same object
     * until onRendered clears it.
     */
    override fun loadDefaultData(): MaoxuanResponse? {
        if (cachedData == null) {
            cachedData = JsonHelper.fromJson(AppSettings.maoxuanContent.get(), MaoxuanResponse::class.java)
        }
        return cachedData
    }

    override suspend fun refreshData(appWidgetId: Int?) {
        // Kept so that the timestamp can be rolled back if the fetch fails or brings no content,
        // which lets the next refresh retry instead of waiting for expiry.
        val lastTime = AppSettings.maoxuanContentLastUpdateTime.get()
        //缓存未过期且有缓存时直接使用缓存
        if (AppInfo.isCacheValid(lastTime) && loadDefaultData() != null) {
            // Reloads the memory copy from settings and returns without any network call.
            val data = JsonHelper.fromJson(AppSettings.maoxuanContent.get(), MaoxuanResponse::class.java)
            cachedData = data
            AppSettings.maoxuanContent.set(JsonHelper.toJson(data))
            return
        }
        // Stamped before the request; the rollback paths below reset it to lastTime.
        AppSettings.maoxuanContentLastUpdateTime.set(System.currentTimeMillis())
        val request = ApiClient.createService("/v1/widgets/mao/get", MaoxuanResponse::class).toObservable()
        // Only the first emission is used; on error the timestamp is restored first, then await
        // rethrows to the caller, leaving the stored content untouched.
        val data = request.firstOrError().doOnError {
            AppSettings.maoxuanContentLastUpdateTime.set(lastTime)
        }.await() as MaoxuanResponse
        // A response with null or empty entry content never overwrites the stored copy, so the
        // widget keeps showing the previous text.
        if (!data.entry?.content.isNullOrEmpty()) {
            cachedData = data
            AppSettings.maoxuanContent.set(JsonHelper.toJson(data))
        } else {
            AppSettings.maoxuanContentLastUpdateTime.set(lastTime)
        }
    }

    /**
     * Order matters: background first, then subclass content, then the tap target on
     * android.R.id.background for this widgetId.
     */
    suspend fun renderWidget(widgetId: Int, views: RemoteViews, data: MaoxuanResponse) {
        val bgRes = getBackgroundRes()
        with(this@BaseMaoxuanWidget) {
            renderRoundedImage(
                views, widgetId, R.id.ivBackground, bgRes,
                dimenToPixelSize(R.dimen.app_widget_radius, context),
                null,
                R.drawable.ill_widget_maoxuan_bg_1
            )
        }

        renderContent(views, data)

        with(this@BaseMaoxuanWidget) {
            views.setClickIntent(
                android.R.id.background,
                AdvanceSettingActivity::class.java, widgetId = widgetId
            )
        }
    }

    /**
     * A null fetch result still renders, using an empty response, so the text becomes "".
     */
    override suspend fun renderData(views: RemoteViews, data: MaoxuanResponse?, widgetId: Int) {
        renderWidget(widgetId, views, data ?: MaoxuanResponse())
    }

    /**
     * Uses the stored copy when one exists, otherwise an empty response.
     */
    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        renderWidget(widgetId, views, loadDefaultData() ?: MaoxuanResponse())
    }

    /**
     * Loads a drawable at its own size with rounded corners of [radius] px; null when it can't be
     * loaded.
     */
    suspend fun loadBitmap(radius: Int, @DrawableRes res: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, res) ?: return null
        return renderImage(res, Size(drawable.intrinsicWidth, drawable.intrinsicHeight), radius)
    }
}
