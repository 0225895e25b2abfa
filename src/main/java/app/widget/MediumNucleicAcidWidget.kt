/*
 * Shared base for the medium nucleic-acid widget, built on BaseBoxWidget. Both render paths end in
 * updateContent, which reads the widget's WatermarkSetting and passes it, with preview set to
 * false, to the subclass's bindData. Records are looked up through the widget's entry, whose
 * sortOrder is the id given to the nucleic-acid DAO. The click helpers wire the health-code and
 * scan-code areas with request codes formed as appWidgetId times one of the code constants.
 * loadDefaultData returns null and refreshData does nothing.
 */
package app.widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import app.config2.ShortcutCache
import app.data.NucleicAcidData
import app.data.WatermarkSetting
import app.devicecompat.WidgetPendingIntents
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import app.json.JsonHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Base class for the 4x2 nucleic-acid widget. Loading and rendering are final here, so subclasses
 * supply only bindData.
 */
abstract class MediumNucleicAcidWidget(
    context: Context,
    config: KClass<out AppWidgetProvider>,
) : BaseBoxWidget<NucleicAcidData?>(
    context,
    config,
    R.layout.app_widget_nucleic_acid_4x2,
    "nucleic-acid"
) {
    /**
     * Characters outside A–Z and a–z are not pattern letters, so format yields the fixed sentence
     * with MM/dd HH:mm filled in, for example 03/14 09:30.
     */
    val dateFormat =
        SimpleDateFormat(
            "请在 MM/dd HH:mm 前进行采样",
            Locale.getDefault()
        )

    /**
     * Request-code multipliers: a PendingIntent request code is appWidgetId times one of these
     * values, so widget 5 with scanCodeRequestCode gets 20.
     */
    val refreshRequestCode = 1
    val healthCodeRequestCode = 2
    val siteCodeRequestCode = 3
    val scanCodeRequestCode = 4
    val dataRequestCode = 5
    val detailRequestCode = 6
    val nucleicAcidRequestCode = 7
    val statusRequestCode = 8

    /**
     * Returns null when this widget has no entry, and that null then reaches bindData as
     * data.
     */
    final override fun loadData(appWidgetId: Int): NucleicAcidData? {
        // findById is keyed by the entry's sortOrder, not by appWidgetId. Without an entry the DAO
        // is never queried.
        getEntry2(appWidgetId)?.let {
            return WidgetDatabase.getInstance(context).database.nucleicAcidDao()
                .findById(it.sortOrder)
        }
        return null
    }

    fun setupHealthCodeClick(
        views: RemoteViews,
        appWidgetId: Int,
        sortOrder: Int,
    ) {
        // A health code counts as present when ShortcutCache holds one. When the cache is empty,
        // the JSON stored under key_shortcut_health_code_json is parsed into a HealthCodeResult
        // instead.
        val hasHealthCode = (ShortcutCache.healthCodeResult ?: JsonHelper.fromJson(
            SettingsStore.getStoredValue(
                "",
                "key_shortcut_health_code_json"
            ),
            HealthCodeResult::class.java
        )) != null

        // With a health code, the area opens the health-code PendingIntent with request code
        // appWidgetId * 3, and the method returns before reaching the activity click below.
        if (hasHealthCode || "".isNotEmpty()) {
            views.setOnClickPendingIntent(
                R.id.layHealthCode,
                WidgetPendingIntents.createHealthCodePendingIntent(
                    siteCodeRequestCode * appWidgetId,
                    context
                )
            )
            return
        }

        // Without a health code, a tap opens NucleicAcidActivity with sortOrder as extraId and the
        // widget_health_code_setting flag, using request code appWidgetId * 7.
        views.setClickIntent(
            viewId = R.id.layHealthCode,
            targetActivity = NucleicAcidActivity::class.java,
            requestCode = appWidgetId * nucleicAcidRequestCode,
            widgetId = appWidgetId,
            extraId = sortOrder,
            extras = BundleUtils.bundleOf("widget_health_code_setting" to true)
        )
    }

    /**
     * Wires the scan-code area to the scan PendingIntent with request code appWidgetId * 4. The
     * key_shortcut_scheme_2 setting is read again on every call.
     */
    fun setupScanCodeClick(views: RemoteViews, appWidgetId: Int) {
        views.setOnClickPendingIntent(
            R.id.layScanCode,
            if (SettingsStore.getStoredValue(
                    false,
                    "key_shortcut_scheme_2"
                )
            ) WidgetPendingIntents.createScanCodePendingIntent(
                appWidgetId * scanCodeRequestCode,
                context
            ) else WidgetPendingIntents.createScanCodePendingIntent(
                appWidgetId * scanCodeRequestCode,
                context
            )
        )
    }

    /**
     * Receives the record (null when none was found), the widget's WatermarkSetting and a preview
     * flag, and must fill the RemoteViews itself.
     */
    abstract fun bindData(
        views: RemoteViews,
        appWidgetId: Int,
        data: NucleicAcidData?,
        config: WatermarkSetting?,
        preview: Boolean,
    )

    /**
     * The single funnel for both render paths. It reads the widget config on every call and always
     * passes preview = false.
     */
    private fun updateContent(
        views: RemoteViews,
        appWidgetId: Int,
        data: NucleicAcidData?,
    ) = bindData(
        views,
        appWidgetId,
        data,
        getWidgetConfig(appWidgetId),
        false
    )

    final override fun loadDefaultData(): NucleicAcidData? {
        return null
    }

    /**
     * Repeats the loadData lookup rather than using loadDefaultData, so a stored record already
     * appears on the default render.
     */
    final override suspend fun renderDefault(
        views: RemoteViews,
        appWidgetId: Int,
    ) {
        updateContent(
            views,
            appWidgetId,
            getEntry2(appWidgetId)?.let {
                WidgetDatabase.getInstance(context).database.nucleicAcidDao()
                    .findById(it.sortOrder)
            }
        )
    }

    final override suspend fun renderData(
        views: RemoteViews,
        data: NucleicAcidData?,
        appWidgetId: Int,
    ) {
        updateContent(views, appWidgetId, data)
    }

    /**
     * Does nothing, so a refresh request fetches no data for this widget.
     */
    final override suspend fun refreshData(appWidgetId: Int?) {}

    final override fun getWidgetType(): String = "nucleic-acid-2"

    final override fun getWidgetFamily(): String = "medium"

    companion object {

        /**
         * Carries the same type and family strings that getWidgetType and getWidgetFamily return;
         * keep them matching when either changes.
         */
        @JvmField
        val mediumData: ExploreItemData<ExploreItemDefaultEntry> =
            ExploreItemData(
                "widget",
                "核酸提醒 · 中",
                "nucleic-acid-2",
                "medium"
            )

    }
}
