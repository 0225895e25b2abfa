/*
 * Draws the same small network data view as SmallNetworkDataWidget, using the small layout, plain
 * summary text and a combined mobile-plus-wifi total for today. The owning class is
 * Widget2x2ClassResolver. No render listener is overridden, and showTipOnly writes a debug log.
 * The base class's bindViews decides between update and showTipOnly.
 */
package app.widget3

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RemoteViews
import app.ui3.colorOf
import app.util.BundleUtils
import app.widget10.AppUtils
import app.widget10.NetworkUtils
import com.box.picai.R

/** Small layout, hosted by the shared 2x2 provider. */
class SmallNetworkDataWidgetBase(context: android.content.Context) :
    NetworkDataWidgetBase(context, app.widget8.Widget2x2ClassResolver::class, R.layout.app_widget_network_data_small) {

    /**
     * Reports the small family, the same as SmallNetworkDataWidget.
     */
    override fun getWidgetFamily() = "small"

    /**
     * Returns unstyled text, for example the number, a space and "MB" for (250f, "MB").
     */
    override fun buildSummaryText(data: Pair<Float, String>): SpannedString {
        val str = SpannableStringBuilder()
        str.append(AppUtils.formatTwoDecimals(data.first))
        str.append(" ${data.second}")
        return SpannedString(str)
    }

    /**
     * Hides all three data rows so only the tip remains. Update makes them visible again.
     */
    override fun showTipOnly(views: RemoteViews) {
        BundleUtils.logDebug { "BaseWidgetProvider CommonNetworkDataWidgetBig updateForDisable" }
        views.setViewVisibility(R.id.tvTip, View.VISIBLE)
        views.setViewVisibility(R.id.llSimData, View.GONE)
        views.setViewVisibility(R.id.llWifiData, View.GONE)
        views.setViewVisibility(R.id.tvTodayMobileData, View.GONE)
    }

    /**
     * Reached only with usage-stats permission, and it undoes each visibility change from
     * showTipOnly.
     */
    override fun update(views: RemoteViews) {
        views.setViewVisibility(R.id.tvTip, View.GONE)
        views.setViewVisibility(R.id.llSimData, View.VISIBLE)
        views.setViewVisibility(R.id.llWifiData, View.VISIBLE)
        views.setViewVisibility(R.id.tvTodayMobileData, View.VISIBLE)

        val weeklyMobile = NetworkUtils.getMobileTraffic(NetworkUtils.getTodayStartMillis())
        val weeklyWifi = NetworkUtils.getWifiTraffic()
        // Mobile traffic since the start of today is added to wifi traffic before formatting, so
        // one value such as 300 + 200 = 500 shows as a single number and unit.
        val todayData = AppUtils.formatBytes(weeklyMobile + weeklyWifi)
        val str = SpannableStringBuilder()
        val usageStart = str.length
        str.append(AppUtils.formatTwoDecimals(todayData.first))
        // The number gets a 28sp size but no color span. The unit that follows gets 14sp and the
        // secondary text color.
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
