/*
 * Shared base for the small nucleic-acid widget, built on BaseBoxWidget with its own layout. Both
 * render paths go through updateContent, which reads the widget's WatermarkSetting and calls the
 * subclass's bindData with preview set to false. The record is found through the widget entry's
 * sortOrder. loadDefaultData returns null and refreshData does nothing.
 */
package app.widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import app.data.NucleicAcidData
import app.data.WatermarkSetting
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.KClass

abstract class SmallNucleicAcidWidget(
    context: Context,
    config: KClass<out AppWidgetProvider>,
) : BaseBoxWidget<NucleicAcidData?>(
    context,
    config,
    R.layout.app_widget_nucleic_acid,
    "nucleic-acid"
) {
    /**
     * Multipliers for PendingIntent request codes, each used as appWidgetId times the value. The
     * numbering differs from the medium widget's: detail is 7 and data is 8 here.
     */
    val refreshRequestCode = 1
    val healthCodeRequestCode = 2
    val siteCodeRequestCode = 3
    val scanCodeRequestCode = 4
    val detailRequestCode = 7
    val dataRequestCode = 8

    val dateFormat =
        SimpleDateFormat(
            "请在 MM/dd HH:mm 前进行采样",
            Locale.getDefault()
        )

    /**
     * Returns null if the widget has no entry or no sortOrder, and bindData then receives
     * null data.
     */
    final override fun loadData(appWidgetId: Int): NucleicAcidData? {
        // The DAO is keyed by the entry's sortOrder, not by appWidgetId.
        return getEntry2(appWidgetId)?.sortOrder?.let {
            WidgetDatabase.getInstance(context).database.nucleicAcidDao()
                .findById(it)
        }

    }

    abstract fun bindData(
        views: RemoteViews,
        appWidgetId: Int,
        data: NucleicAcidData?,
        config: WatermarkSetting?,
        preview: Boolean,
    )

    /**
     * preview is always false on this path, and the config is read again on every render.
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
     * Performs the same lookup as loadData, so the default render already shows a stored record.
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

    final override suspend fun refreshData(appWidgetId: Int?) {}

    final override fun getWidgetType(): String = "nucleic-acid"

    final override fun getWidgetFamily(): String = "small"

    companion object {

        /**
         * Uses the same type and family strings as getWidgetType and getWidgetFamily.
         * NucleicAcidWidget attaches this object to its empty-state click.
         */
        @JvmField
        val smallData: ExploreItemData<ExploreItemDefaultEntry> =
            ExploreItemData(
                "widget",
                "核酸提醒 · 小",
                "nucleic-acid",
                "small"
            )
    }
}
