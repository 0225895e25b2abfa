/*
 * Renders Genshin daily-note widgets as one bitmap and keeps their data in the widget database.
 * Each placed widget's desktop row points to a Genshin row that holds the cookie, uid, region, the
 * last note as JSON and a tip text. refreshData fetches a note and writes the outcome into that
 * row. loadData and renderDefault read the JSON back, and loadData creates the rows on first load.
 * renderWidget turns the data into a bitmap with a click target, and subclasses supply the views
 * and the capture size.
 */
package app.widget.genshin

import android.appwidget.AppWidgetProvider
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
import app.data.GenshinWidgetData2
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
import kotlin.reflect.KClass

/**
 *  Genshin Widget 基类
 */
@Suppress("FunctionName")
abstract class GenshinWidgetBase(
    context: Context,
    providerClass: KClass<out AppWidgetProvider>,
    layoutId: Int,
    trackName: String
) : BaseBoxWidget<GenshinWidgetData?>(context, providerClass, layoutId, trackName) {

    /**
     * Created on the first refreshData call and reused for every later refresh on this instance.
     */
    private lateinit var dataFetcher: GenshinDataFetcher

    /**
     * Set by the fetch callbacks in refreshData and read only by updateStatusText; it starts
     * false, so before any fetch callback runs the status reads fail.
     */
    private var lastSuccess = false

    private suspend fun updateWidget(
        views: RemoteViews,
        data: GenshinWidgetData?,
        widgetId: Int,
    ) {
        // The config from getWidgetConfig is passed on as the watermark setting, and dark stays at
        // its default of false.
        val widgetConfig = getWidgetConfig(widgetId)
        renderWidget(views, data, widgetId, widgetConfig)
    }

    @CallSuper
    internal suspend fun renderWidget(
        views: RemoteViews,
        data: GenshinWidgetData?,
        widgetId: Int,
        setting: WatermarkSetting?,
        dark: Boolean = false
    ) {

        // The placed widget's row (DesktopWidget) points at its Genshin data row through
        // sortOrder (the widgetDataId column).
        val db = WidgetDatabase.getInstance(context).database
        val widgetSetting = db.desktopWidgetDao().findByAppWidgetId(widgetId)
        // If either row is missing, the cookie and tip are empty, so a tap opens the login screen
        // and, with no data, the tip layout shows empty text.
        val styleData = widgetSetting?.let { db.genshinWidgetDao().findById(it.sortOrder) }
        val cookieText = styleData?.cookie ?: ""
        val tipText = styleData?.tipText ?: ""


        // Hidden on each render, whether or not data exists, so only the generated bitmap shows.
        views.setViewVisibility(
            R.id.defaultView,
            View.GONE
        )

        // A stored but empty cookie is treated the same as a missing row.
        if (cookieText.isEmpty()) {
            views.setClickIntent(
                android.R.id.background,
                GenshinLoginActivity::class.java,
                widgetId = widgetId
            )
        } else {
            // With a cookie present, a tap opens AgreementActivity with the extra that selects the
            // Genshin tab.
            views.setClickIntent(
                android.R.id.background,
                AgreementActivity::class.java,
                widgetId = widgetId,
                extras = BundleUtils.toBundle(Pair("home_main_tab_type", "home_main_tab_type_genshin"))
            )
        }

        // The bitmap is drawn at the subclass's widgetSize, not at the placed widget's actual
        // size.
        val bitmap = createBitmapFromData(data, tipText, setting, dark)

        views.setImageViewBitmap(
            R.id.genshinBitmap,
            bitmap
        )

    }

    /**
     * There is no fallback note; null data makes renderWidget draw the tip layout instead.
     */
    override fun loadDefaultData(): GenshinWidgetData? {
        return null
    }

    override fun loadData(id: Int): GenshinWidgetData? {
        val db = WidgetDatabase.getInstance(context).database
        var widgetSetting = db.desktopWidgetDao().findByAppWidgetId(id)
        // On the first load for an app widget id, three rows are created: a Genshin row seeded
        // with the stored cookie setting, a style row, and the desktop row that points at the
        // Genshin row.
        if (widgetSetting == null) {
            val styleId = db.genshinWidgetDao().insert(
                GenshinWidgetData2().also { it ->
                    it.name = trackName
                    it.type = getWidgetType()
                    it.family = getWidgetFamily()
                    it.cookie = SettingsStore.getStoredValue("", "key_widget_genshin_cookie")
                }
            )
            db.myLocalWidgetDao().insert(
                WidgetStyleData().also {
                    // The style row records the new Genshin row id in its textSize field.
                    it.textSize = styleId.toInt()
                    it.family = getWidgetFamily()
                    it.type = getWidgetType()
                }
            )
            // style holds the app widget id and sortOrder holds the new Genshin row id, with the
            // Long id from insert narrowed by toInt.
            widgetSetting = WidgetSetting().also {
                it.sortOrder = styleId.toInt()
                it.style = id
                it.name = getWidgetFamily()
                it.type = getWidgetType()
            }
            db.desktopWidgetDao().insert(widgetSetting)
        }
        // A missing Genshin row gives a null dailyNote; the result is wrapped in GenshinWidgetData
        // only when fromJson yields a non-null note.
        return JsonHelper.fromJson(
            db.genshinWidgetDao().findById(widgetSetting.sortOrder)?.dailyNote,
            GenshinDailyNote::class.java
        )?.run {
            GenshinWidgetData(this)
        }
    }

    /**
     * Builds the view for a present note; the view is captured at widgetSize.
     */
    protected abstract suspend fun createViewFromData(
        data: GenshinWidgetData?,
        setting: WatermarkSetting?,
        dark: Boolean
    ): View

    protected abstract val widgetSize: Size

    /**
     * Builds the view shown when no note is present; text is the stored tip, or empty if there is
     * none.
     */
    protected abstract fun createLayout(
        text: String,
        setting: WatermarkSetting?,
        dark: Boolean
    ): ConstraintLayout

    private suspend fun createBitmapFromData(
        data: GenshinWidgetData?,
        tipText: String,
        setting: WatermarkSetting?,
        dark: Boolean
    ): Bitmap {
        // Null data covers both a missing row and a cleared note, so after an error callback has
        // stored its message, this layout shows that message.
        if (data == null) {
            val bitmapView = createLayout(tipText, setting, dark)
            return BitmapUtils.captureViewSize(bitmapView, widgetSize)
        }
        val widget = createViewFromData(data, setting, dark)
        return BitmapUtils.captureViewSize(widget, widgetSize)
    }

    /**
     * Produces text such as "<formatted now>:success" using the current time, not the time of the
     * last fetch.
     */
    protected fun updateStatusText(view: TextView) {
        val buildText = buildString {
            append(AppUtils.dateTimeFormat.format(Date()))
            append(":")
            if (lastSuccess) append("success") else append("fail")
        }
        view.text = buildText
        view.visibility = if (FeatureFlags.debugMode) View.VISIBLE else View.GONE
    }

    override suspend fun renderData(
        views: RemoteViews,
        data: GenshinWidgetData?,
        id: Int
    ) {
        updateWidget(views, data, id)
    }

    /**
     * Reads the stored note without creating any rows, unlike loadData, so an id with no rows
     * renders the tip layout with an empty tip.
     */
    override suspend fun renderDefault(
        views: RemoteViews,
        id: Int
    ) {
        val db = WidgetDatabase.getInstance(context).database
        val data = db.desktopWidgetDao().findByAppWidgetId(id)?.let {
            JsonHelper.fromJson(db.genshinWidgetDao().findById(it.sortOrder)?.dailyNote, GenshinDailyNote::class.java)
        }?.run {
            GenshinWidgetData(this)
        }
        updateWidget(views, data, id)
    }

    override suspend fun refreshData(integer: Int?) {
        if (!this::dataFetcher.isInitialized) {
            dataFetcher = GenshinDataFetcher()
        }

        val db = WidgetDatabase.getInstance(context).database
        // A null id or missing rows leave styleData null; the fetch still runs, but no result is
        // saved and only lastSuccess changes.
        val styleData = integer?.let { db.desktopWidgetDao().findByAppWidgetId(it) }?.let {
            db.genshinWidgetDao().findById(it.sortOrder)
        }
        var cookieText = styleData?.cookie
        // reqRegion receives the uid, while the pair carries uid and region, each blank when no
        // row exists.
        val isMiHoYo = styleData?.fromInternational ?: false
        val reqRegion = styleData?.uid
        val mHoYoUid = styleData?.uid ?: ""
        val mHoYoRegion = styleData?.region ?: ""

        // Of the four callbacks, the first stores the note JSON and clears the tip. The second
        // clears the note and stores the login tip string, and the third clears the note and
        // stores err. Those three set lastSuccess true; the fourth only sets it false.
        dataFetcher.getDailyNote(
            cookieText,
            Pair(mHoYoUid, mHoYoRegion),
            { data ->
                lastSuccess = true
                styleData?.also {
                    it.dailyNote = JsonHelper.toJson(data)
                    // Clearing the tip keeps a stale message from lingering; the next render draws
                    // the note because data is non-null.
                    it.tipText = ""
                    db.genshinWidgetDao().update(it)
                }
            },
            {
                lastSuccess = true
                // With dailyNote empty, the next render gets null data and draws createLayout with
                // this login tip.
                styleData?.also {
                    it.dailyNote = ""
                    it.tipText = context.getString(R.string.genshin_widget_login_tip)
                    db.genshinWidgetDao().update(it)
                }
            },
            { err ->
                lastSuccess = true
                styleData?.also {
                    it.dailyNote = ""
                    it.tipText = err
                    db.genshinWidgetDao().update(it)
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
    setting: WatermarkSetting?,
    dark: Boolean,
) = renderWidget(views, data, widgetId, setting, dark)
