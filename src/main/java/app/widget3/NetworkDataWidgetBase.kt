/*
 * Shared base for the network data widgets. It loads no data (the data type is Unit), so the
 * default and data render paths both go through bindViews. That method hides the placeholder. With
 * usage-stats permission it fills the two summary lines through buildSummaryText and then calls
 * update; without it, it calls showTipOnly. In both cases it attaches the click intent. Subclasses
 * supply only the text styling and the visibility switching.
 */
package app.widget3

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.text.SpannedString
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import app.widget10.AppUtils
import app.widget10.CpuInfoReader
import app.widget10.NetworkUtils
import app.widget6.BaseBoxWidget
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import kotlin.reflect.KClass

abstract class NetworkDataWidgetBase(context: Context, widgetClass: KClass<out AppWidgetProvider>, @LayoutRes layoutId: Int) :
    BaseBoxWidget<Unit>(context, widgetClass, layoutId, "network_data") {

    override fun loadDefaultData() = Unit

    /**
     * Nothing to refresh; all figures are read fresh from NetworkUtils on each render.
     */
    override suspend fun refreshData(arg: Int?) {
    }

    override suspend fun renderData(views: RemoteViews, data: Unit, appWidgetId: Int) {
        bindViews(views, appWidgetId)
    }

    override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        bindViews(views, appWidgetId)
    }

    fun bindViews(views: RemoteViews, appWidgetId: Int) {
        // The placeholder is hidden before either branch, so neither the tip state nor the data
        // state shows it.
        views.setViewVisibility(R.id.defaultView, View.GONE)
        if (AppUtils.hasUsageStatsPermission(context)) {
            // Mobile traffic counted from the start of today, and wifi traffic from
            // getWifiTraffic. Each is split by formatBytes into a number and a unit.
            val monthData = AppUtils.formatBytes(NetworkUtils.getMobileTraffic(NetworkUtils.getTodayStartMillis()))
            val monthWifi = AppUtils.formatBytes(NetworkUtils.getWifiTraffic())
            views.setTextViewText(R.id.tvMonthlyMobieData, buildSummaryText(monthData))
            views.setTextViewText(R.id.tvMonthlyWifiData, buildSummaryText(monthWifi))
            // Runs after the summaries are set, so the subclass can switch visibility and add
            // today's line.
            update(views)
        } else {
            showTipOnly(views)
        }
        // Set in both branches, so tapping the widget opens AgreementActivity with the permission
        // granted or not. The extras carry system info index 4, the system info tab type and
        // whether the device is MIUI.
        setClickIntent(
            views,
            R.id.rlNetworkData,
            AgreementActivity::class.java,
            appWidgetId,
            widgetId = appWidgetId,
            extras = bundleOf(
                "show_widget_add_tutorial_if_need_is_from_miui" to (CpuInfoReader.isMiui()),
                "system_info_index" to 4,
                "home_main_tab_type" to "home_main_tab_system_info"
            ),
        )
    }

    /**
     * Final, so every subclass reports the same type string that is passed to the constructor.
     */
    final override fun getWidgetType() = "network_data"

    abstract fun buildSummaryText(data: Pair<Float, String>): SpannedString

    abstract fun showTipOnly(views: RemoteViews)

    abstract fun update(views: RemoteViews)
}
