package app.widget.maoxuan

import android.content.Context
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import app.http.ApiClient
import app.ui3.dimenToPixelSize
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.data.MaoxuanResponse
import io.belvinor.android.box.ui.AdvanceSettingActivity
import kclass.SettingsRef
import util.coroutine.a
import util.AppInfo
import app.json.JsonHelper
import kotlin.reflect.KClass

abstract class BaseMaoxuanWidget(context: Context?, widgetRef: KClass<*>?, @LayoutRes layout: Int) :
    BaseBoxWidget<MaoxuanResponse>(context, widgetRef, layout, "mao") {

    abstract fun getBackgroundRes(): Int

    abstract suspend fun renderContent(views: RemoteViews, data: MaoxuanResponse)

    /**
     * Clears the in-memory copy after each render, so the next loadDefaultData rereads the stored
     * settings JSON.
     */
    override fun onRendered() {
        cachedData = null
    }

    override fun getWidgetFamily() = "medium"

    private var cachedData: MaoxuanResponse? = null

    /**
     * Parses stored content once and keeps it until onRendered. A null result is not cached, so it
     * is parsed again on the next call.
     */
    override fun loadDefaultData(): MaoxuanResponse? {
        if (cachedData == null) {
            cachedData = JsonHelper.fromJson(SettingsRef.maoxuanContent.get(), MaoxuanResponse::class.java)
        }
        return cachedData
    }

    override suspend fun onRequest(widgetId: Int?) {
        val lastTime = SettingsRef.maoxuanContentLastUpdateTime.get()
        //缓存未过期且有缓存时直接使用缓存
        if (AppInfo.isCacheValid(lastTime) && loadDefaultData() != null) {
            val data = JsonHelper.fromJson(SettingsRef.maoxuanContent.get(), MaoxuanResponse::class.java)
            cachedData = data
            SettingsRef.maoxuanContent.set(JsonHelper.toJson(data))
            return
        }
        // The timestamp is set before the request. The else branch restores lastTime, so empty
        // content is fetched again on the next refresh.
        SettingsRef.maoxuanContentLastUpdateTime.set(System.currentTimeMillis())
        val request = ApiClient.get("/v1/widgets/mao/get", MaoxuanResponse::class).toObservable()
        val data = dg.b_2(cg.i_2(request)) {
            SettingsRef.maoxuanContentLastUpdateTime.set(lastTime)
        }.a()
        // Only a response with non-empty entry content replaces the memory and settings copies.
        if (!data.entry?.content.isNullOrEmpty()) {
            cachedData = data
            SettingsRef.maoxuanContent.set(JsonHelper.toJson(data))
        } else {
            SettingsRef.maoxuanContentLastUpdateTime.set(lastTime)
        }
    }

    suspend fun renderWidget(widgetId: Int, views: RemoteViews, data: MaoxuanResponse) {
        val bgRes = getBackgroundRes()
        with(this@BaseMaoxuanWidget) {
            renderBackground(
                views, widgetId, bgRes,
                dimenToPixelSize(R.dimen.app_widget_radius, context),
                R.drawable.ill_widget_maoxuan_bg_1
            )
        }

        renderContent(views, data)

        with(this@BaseMaoxuanWidget) {
            views.setClickIntent(
                root = android.R.id.background,
                clz = AdvanceSettingActivity::class.java, widgetId = widgetId
            )
        }
    }

    override suspend fun render(views: RemoteViews, data: MaoxuanResponse, widgetId: Int) {
        renderWidget(widgetId, views, data)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        // Falls back to an empty MaoxuanResponse when nothing is stored.
        renderWidget(widgetId, views, loadDefaultData() ?: MaoxuanResponse())
    }
}
