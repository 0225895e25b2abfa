package app.widget.genshin

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.FeatureFlags
import app.data.WatermarkSetting
import app.data.WidgetSetting
import app.data.WidgetStyleConfig
import app.data.WidgetStyleData
import app.util.BundleUtils
import app.json.JsonHelper
import app.room.util.WidgetDatabase
import app.widget10.AppUtils
import app.widget10.BitmapUtils
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.data.GenshinDailyNote
import io.belvinor.android.box.data.GenshinWidgetData
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.ui.GenshinLoginActivity
import java.util.Date

/**
 *  Genshin Widget 基类
 */
@Suppress("FunctionName")
abstract class GenshinWidgetBase(
    context: Context,
    providerClass: ch.e_2,
    layoutId: Int,
    trackName: String
) : BaseBoxWidget(context, providerClass, layoutId, trackName) {

    private lateinit var dataFetcher: GenshinDataFetcher

    private var lastSuccess = false

    companion object {

        private suspend fun updateWidget(
            widget: GenshinWidgetBase,
            views: RemoteViews,
            data: GenshinWidgetData?,
            widgetId: Int,

            ) {
            val widgetConfig = widget.getWidgetConfig(widgetId)
            renderWidget(widget, views, data, widgetId, widgetConfig)
        }

        @CallSuper
        internal suspend fun renderWidget(
            widget: GenshinWidgetBase,
            views: RemoteViews,
            data: GenshinWidgetData?,
            widgetId: Int,
            setting: WatermarkSetting,
            dark: Boolean = false
        ) {

            val db = WidgetDatabase.getInstance(widget.context).database
            val widgetSetting = db.widgetSettingDao().findById(widgetId)
            val styleData = widgetSetting?.let { db.widgetStyleDataDao().findById(it.sortOrder) }
            val cookieText = styleData?.cookie ?: ""
            val tipText = styleData?.tipText ?: ""


            // Hiding defaultView leaves only the rendered bitmap visible.
            views.setViewVisibility(
                R.id.defaultView,
                View.GONE
            )

            // An empty cookie, or no style row, makes a tap open the login screen. Otherwise a tap
            // opens the app with the Genshin tab selected.
            if (cookieText.isEmpty()) {
                setClickIntent(
                    widget,
                    views,
                    android.R.id.background,
                    GenshinLoginActivity::class.java,
                    widgetId
                )
            } else {
                setClickIntent(
                    widget,
                    views,
                    android.R.id.background,
                    AgreementActivity::class.java,
                    widgetId,
                    extra = BundleUtils.toBundle(Pair("home_main_tab_type", "home_main_tab_type_genshin"))
                )
            }

            val bitmap = widget.createBitmapFromData(data, tipText, setting, dark)

            views.setImageViewBitmap(
                R.id.genshinBitmap,
                bitmap
            )

        }
    }

    override fun loadDefaultData(): Any? {
        return null
    }

    override fun loadData(id: Int): GenshinWidgetData? {
        val db = WidgetDatabase.getInstance(context).database
        // When no setting row exists for this widget id, a style row, a style config row and a
        // setting row are created. The setting's sortOrder holds the new style row's id, and every
        // later lookup goes widget id → setting → style row.
        var widgetSetting = db.widgetSettingDao().findById(id)
        if (widgetSetting == null) {
            val styleId = db.widgetStyleDataDao().insert(
                WidgetStyleData(0).also { it ->
                    it.name = name
                    it.type = getWidgetType()
                    it.family = getWidgetFamily()
                    // New widgets take the cookie saved under "key_widget_genshin_cookie", so an
                    // account that is already logged in carries over.
                    it.cookie = SettingsStore.getStoredValue("", "key_widget_genshin_cookie")
                }
            )
            db.widgetStyleConfigDao().insert(
                WidgetStyleConfig().also {
                    it.setTextSize(styleId.toInt())
                    it.setFamily(getWidgetFamily())
                    it.setType(getWidgetType())
                }
            )
            widgetSetting = WidgetSetting().also {
                it.sortOrder = styleId.toInt()
                it.style = id
                it.setName(getWidgetFamily())
                it.setType(getWidgetType())
            }
            db.widgetSettingDao().insert(widgetSetting)
        }
        // A missing style row or dailyNote gives null data, and rendering then draws the tip
        // layout.
        return JsonHelper.fromJson(
            db.widgetStyleDataDao().findById(widgetSetting.sortOrder)?.dailyNote,
            GenshinDailyNote::class.java
        )?.run {
            GenshinWidgetData(this)
        }
    }

    protected abstract suspend fun createViewFromData(
        data: GenshinWidgetData,
        setting: WatermarkSetting,
        dark: Boolean = false
    ): View

    protected abstract fun getWidgetSize(): Size

    protected abstract fun createLayout(
        source: String,
        setting: WatermarkSetting,
        dark: Boolean = false
    ): ConstraintLayout

    private suspend fun createBitmapFromData(
        data: GenshinWidgetData?,
        tipText: String,
        setting: WatermarkSetting,
        dark: Boolean
    ): Bitmap {
        // Without data, tipText is drawn in place of the note. It may be empty.
        if (data == null) {
            val bitmapView = createLayout(tipText, setting, dark)
            return BitmapUtils.captureViewSize(bitmapView, getWidgetSize())
        }
        val widget = createViewFromData(data, setting, dark)
        return BitmapUtils.captureViewSize(widget, getWidgetSize())
    }

    protected fun updateStatusText(view: TextView) {
        val buildText = buildString {
            append(AppUtils.dateTimeFormat.format(Date()))
            append(":")
            if (lastSuccess) append("success") else append("fail")
        }
        view.text = buildText
        // The status line is shown only in debug mode.
        view.visibility = if (FeatureFlags.debugMode) View.VISIBLE else View.GONE
    }

    override suspend fun renderData(
        views: RemoteViews,
        data: Any?,
        id: Int
    ) {
        // data must be a GenshinWidgetData or null, or the cast throws.
        updateWidget(this, views, data as GenshinWidgetData?, id)
    }

    override suspend fun renderDefault(
        views: RemoteViews,
        id: Int
    ) {
        // Unlike loadData, this only reads the stored note and never creates rows.
        val db = WidgetDatabase.getInstance(context).database
        val data = db.widgetSettingDao().findById(id)?.let {
            JsonHelper.fromJson(db.widgetStyleDataDao().findById(it.sortOrder)?.dailyNote, GenshinDailyNote::class.java)
        }?.run {
            GenshinWidgetData(this)
        }
        updateWidget(this, views, data, id)
    }

    override suspend fun refreshData(integer: Int?) {
        // The fetcher is created once per widget instance and reused on later refreshes.
        if (!this::dataFetcher.isInitialized) {
            dataFetcher = GenshinDataFetcher()
        }

        val db = WidgetDatabase.getInstance(context).database
        // A null id or a missing row leaves styleData null. The callbacks then persist nothing,
        // but lastSuccess is still updated.
        val styleData = integer?.let { db.widgetSettingDao().findById(it) }?.let {
            db.widgetStyleDataDao().findById(it.sortOrder)
        }
        var cookieText = styleData?.cookie
        val isMiHoYo = styleData?.fromInternational ?: false
        val reqRegion = styleData?.uid
        val mHoYoUid = styleData?.uid ?: ""
        val mHoYoRegion = styleData?.region ?: ""

        dataFetcher.getDailyNote(
            cookieText,
            Pair(mHoYoUid, mHoYoRegion),
            { data ->
                lastSuccess = true
                // On a note, it is stored as JSON and the tip is cleared, so the data view is
                // drawn next time.
                styleData?.also {
                    it.dailyNote = JsonHelper.toJson(data)
                    it.tipText = ""
                    db.widgetStyleDataDao().update(it)
                }
            },
            {
                // This path clears the note and stores the login tip, which the tip layout shows.
                lastSuccess = true
                styleData?.also {
                    it.dailyNote = ""
                    it.tipText = context.getString(R.string.genshin_widget_login_tip)
                    db.widgetStyleDataDao().update(it)
                }
            },
            { err ->
                lastSuccess = true
                // The error text itself becomes the tip shown on the widget.
                styleData?.also {
                    it.dailyNote = ""
                    it.tipText = err
                    db.widgetStyleDataDao().update(it)
                }
            },
            { lastSuccess = false },
            isMiHoYo,
            reqRegion
        )
    }

}

/**
 * Draws the given note straight into views with the given setting (used for in-app previews,
 * where no stored widget row is read).
 */
suspend fun GenshinWidgetBase.updateWidgetWithData(
    views: RemoteViews,
    data: GenshinWidgetData?,
    widgetId: Int,
    setting: WatermarkSetting,
    dark: Boolean,
) = GenshinWidgetBase.renderWidget(this, views, data, widgetId, setting, dark)
