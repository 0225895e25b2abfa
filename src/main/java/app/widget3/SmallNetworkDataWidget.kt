/*
 * Renders the small-family network data widget in the small layout for
 * SmallNetworkDataWidgetReceiver. Summary lines are plain text with no spans. Today's line shows
 * mobile and wifi traffic combined, with a 28sp number and a 14sp grey unit. Without permission,
 * showTipOnly hides the SIM, wifi and today rows and leaves only the tip. A square size provider
 * built on the root view is handed to the host as the render listener.
 */
package app.widget3

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import app.ui3.colorOf
import app.widget10.AppUtils
import app.widget10.NetworkUtils
import app.widget6.BoxWidgetSizes
import com.box.picai.R

class SmallNetworkDataWidget(context: Context) : NetworkDataWidgetBase(context, SmallNetworkDataWidgetReceiver::class, R.layout.app_widget_network_data_small) {

    override fun getWidgetFamily() = "small"

    /**
     * Sized from the root view as a square, unlike the ratio provider used by
     * BigNetworkDataWidget.
     */
    private val layoutInfo = BoxWidgetSizes.createSquareSizeProvider(R.id.root)

    override fun getRenderListener() = layoutInfo

    /**
     * No spans: a pair such as (1.5f, "GB") becomes the formatted number, a space and "GB", all in
     * the layout's own style.
     */
    override fun buildSummaryText(data: Pair<Float, String>): SpannedString {
        val str = SpannableStringBuilder()
        str.append(AppUtils.formatTwoDecimals(data.first))
        str.append(" ${data.second}")
        return SpannedString(str)
    }

    override fun showTipOnly(views: RemoteViews) {
        views.setViewVisibility(R.id.tvTip, View.VISIBLE)
        views.setViewVisibility(R.id.llSimData, View.GONE)
        views.setViewVisibility(R.id.llWifiData, View.GONE)
        views.setViewVisibility(R.id.tvTodayMobileData, View.GONE)
    }

    /**
     * Reverses every visibility change showTipOnly makes, because the same views may have shown
     * the tip before permission was granted.
     */
    override fun update(views: RemoteViews) {
        views.setViewVisibility(R.id.tvTip, View.GONE)
        views.setViewVisibility(R.id.llSimData, View.VISIBLE)
        views.setViewVisibility(R.id.llWifiData, View.VISIBLE)
        views.setViewVisibility(R.id.tvTodayMobileData, View.VISIBLE)

        val weeklyMobile = NetworkUtils.getMobileTraffic(NetworkUtils.getTodayStartMillis())
        val weeklyWifi = NetworkUtils.getWifiTraffic()
        // The two counts are added before formatting, so a single number and unit cover both
        // networks. For example, 300 mobile plus 200 wifi is formatted once as 500.
        val todayData = AppUtils.formatBytes(weeklyMobile + weeklyWifi)
        val str = SpannableStringBuilder()
        val usageStart = str.length
        str.append(AppUtils.formatTwoDecimals(todayData.first))
        // The number gets only a size span, so it keeps the layout's text color; only the unit
        // gets a color.
        str.setSpan(AbsoluteSizeSpan(28, true), usageStart, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val textColor = colorOf(R.color.color_87807D, context)
        val hintStart = str.length
        str.append(" ${todayData.second}")
        for (span in listOf(AbsoluteSizeSpan(14, true), ForegroundColorSpan(textColor))) {
            str.setSpan(span, hintStart, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        views.setTextViewText(R.id.tvTodayMobileData, SpannedString(str))
    }
}
