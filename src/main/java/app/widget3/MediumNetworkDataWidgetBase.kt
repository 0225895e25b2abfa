/*
 * Draws the same medium network data view as BigNetworkDataWidget, using the big layout, the same
 * spans and the same visibility switching. Two things differ: the owning class is
 * Widget4x2ClassResolver, and no render listener is overridden here. The base class's bindViews
 * decides between update and showTipOnly, and it fills both summary lines through
 * buildSummaryText.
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
import app.widget10.AppUtils
import app.widget10.NetworkUtils
import com.box.picai.R

/**
 * Medium layout, hosted by the shared 4x2 provider.
 */
class MediumNetworkDataWidgetBase(context: android.content.Context) :
    NetworkDataWidgetBase(context, app.widget8.Widget4x2ClassResolver::class, R.layout.app_widget_network_data_big) {

    /**
     * Reports the medium family, the same as BigNetworkDataWidget, even though the host differs.
     */
    override fun getWidgetFamily() = "medium"

    /**
     * For a pair such as (250f, "MB"), the number gets 16sp in the main color and " MB" gets 12sp
     * in the secondary text color. The spans are attached after each append, so each one covers
     * exactly its own part.
     */
    override fun buildSummaryText(data: Pair<Float, String>): SpannedString {
        val str = SpannableStringBuilder()
        val mainColor = colorOf(R.color.dark_brown, context)
        val textColor = colorOf(R.color.color_87807D, context)
        val usageStart = str.length
        str.append(AppUtils.formatTwoDecimals(data.first))
        for (span in listOf(
            AbsoluteSizeSpan(16, true),
            ForegroundColorSpan(mainColor),
        )) {
            // With INCLUSIVE_EXCLUSIVE, text appended after the number stays outside this span, so
            // the unit keeps separate styling.
            str.setSpan(span, usageStart, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val hintStart = str.length
        str.append(" ${data.second}")
        for (span in listOf(
            AbsoluteSizeSpan(12, true),
            ForegroundColorSpan(textColor),
        )) {
            str.setSpan(span, hintStart, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannedString(str)
    }

    /**
     * Permission-missing state: the tip is visible and today's traffic line is hidden.
     */
    override fun showTipOnly(views: RemoteViews) {
        views.setViewVisibility(R.id.tvTip, View.VISIBLE)
        views.setViewVisibility(R.id.tvTodayMobileData, View.GONE)
    }

    /**
     * Reached only when bindViews finds usage-stats permission. It undoes showTipOnly's visibility
     * first, because the same RemoteViews may have shown the tip before.
     */
    override fun update(views: RemoteViews) {
        views.setViewVisibility(R.id.tvTip, View.GONE)
        views.setViewVisibility(R.id.tvTodayMobileData, View.VISIBLE)
        // Today's traffic from NetworkUtils, formatted into a number and a unit.
        val todayData = AppUtils.formatBytes(NetworkUtils.getTodayTraffic())
        val str = SpannableStringBuilder()
        val mainColor = colorOf(R.color.dark_brown, context)
        val textColor = colorOf(R.color.color_87807D, context)
        val usageStart = str.length
        str.append(AppUtils.formatTwoDecimals(todayData.first))

        // Today's figure uses larger sizes than the summary lines: 32sp for the number and 14sp
        // for the unit.
        for (span in listOf(AbsoluteSizeSpan(32, true), ForegroundColorSpan(mainColor))) {
            str.setSpan(span, usageStart, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val hintStart = str.length
        str.append(" ${todayData.second}")
        for (span in listOf(AbsoluteSizeSpan(14, true), ForegroundColorSpan(textColor))) {
            str.setSpan(span, hintStart, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        views.setTextViewText(R.id.tvTodayMobileData, SpannedString(str))
    }
}
