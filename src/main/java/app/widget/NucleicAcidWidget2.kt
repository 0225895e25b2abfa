/*
 * Fills the simpler medium nucleic-acid widget. Without a stored entry or a record, it shows an
 * initial illustration whose tap opens the nucleic-acid screen with mediumData. Otherwise it hides
 * the illustration and shows the same countdown digits, three validity states and tap targets as
 * the detail widget. It leaves text colours and the card background untouched. The calendar is
 * moved step by step, so the order of its adjustments sets both the tip time and the warning
 * threshold.
 */
package app.widget

import app.widget8.Widget4x2ClassResolver
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.devicecompat.WidgetPendingIntents
import app.ui3.colorOf
import app.widget10.AppUtils
import com.box.picai.R
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import java.util.Calendar
import app.data.NucleicAcidData
import app.data.WatermarkSetting

/**
 * Shares MediumNucleicAcidWidget's helpers with the detail widget and overrides only bindData.
 */
class NucleicAcidWidget2(context: Context) : MediumNucleicAcidWidget(context, Widget4x2ClassResolver::class) {
    override fun bindData(views: RemoteViews, id: Int, data: NucleicAcidData?, setting: WatermarkSetting?, isEditing: Boolean) {
        // Both the entry and the record are required. The placeholder branch sets its own root tap
        // and returns before any countdown view is touched.
        if (getEntry2(id) == null || data == null) {
            views.setViewVisibility(R.id.ivBg, View.VISIBLE)
            views.setViewVisibility(R.id.layDetail, View.GONE)
            views.setImageViewResource(R.id.ivBg, R.drawable.ill_widget_nucleic_acid_initial)
            // The request code uses statusRequestCode, a factor none of the filled state's taps
            // use, and the extras carry mediumData.
            views.setClickIntent(android.R.id.background, NucleicAcidActivity::class.java, requestCode = id * statusRequestCode, widgetId = id, extras = bundleOf("widget_data" to mediumData))
            return
        }
        // Both visibilities are set on every bind so a widget that showed the placeholder earlier
        // switches back to the detail layout.
        views.setViewVisibility(R.id.ivBg, View.GONE)
        views.setViewVisibility(R.id.layDetail, View.VISIBLE)
        // The deadline is the test time plus interval hours, and this Calendar is moved back in
        // place further down.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = data.time
            add(Calendar.HOUR, data.interval)
        }
        // Remaining time as two two-digit fields: days and hours above 72 hours, else hours and minutes
        val remaining = calendar.timeInMillis - System.currentTimeMillis()
        val hours = remaining / 3600000
        var interval = "0"
        val interval2: String
        val interval3: String
        val interval4: String
        val unit1: String
        val unit2: String
        // Split as in the detail widget: 80 h left gives 0 3 days and 0 8 hours, while 5 h 7 min
        // left gives 0 5 hours and 0 7 minutes. Exactly 72 hours shows as 7 2 hours and 0 0
        // minutes.
        if (hours > 72) {
            val days = remaining / 86400000
            interval2 = if (days < 10) "0" else (days / 10).toString()
            interval3 = (days % 10).coerceAtLeast(0L).toString()
            val restHours = remaining % 86400000 / 3600000
            if (restHours >= 10) {
                interval = (restHours / 10).toString()
            }
            interval4 = (restHours % 10).coerceAtLeast(0L).toString()
            unit1 = "天"
            unit2 = "小时"
        } else {
            interval2 = if (hours < 10) "0" else (hours / 10).toString()
            interval3 = (hours % 10).coerceAtLeast(0L).toString()
            val minutes = remaining % 3600000 / 60000
            if (minutes >= 10) {
                interval = (minutes / 10).toString()
            }
            interval4 = (minutes % 10).coerceAtLeast(0L).toString()
            unit1 = "小时"
            unit2 = "分"
        }
        // Expired as soon as the deadline has passed; all digits are then 0.
        val timeoutFlag = remaining < 0
        // reportResult must be formatted before the next add, because Calendar.add changes the
        // same instance.
        calendar.add(Calendar.HOUR, data.timeToReport * -1)
        val reportResult = dateFormat.format(calendar.timeInMillis)
        // The warning starts 12 hours before the report time (deadline minus timeToReport).
        calendar.add(Calendar.HOUR, -12)
        val dueToTimeoutFlag = (calendar.timeInMillis - System.currentTimeMillis()) < 0

        views.setTextViewText(R.id.time1, interval2)
        views.setTextViewText(R.id.time2, interval3)
        views.setTextViewText(R.id.time3, interval)
        views.setTextViewText(R.id.time4, interval4)
        views.setTextViewText(R.id.unit1, unit1)
        views.setTextViewText(R.id.unit2, unit2)
        // Here the main tap goes to android.R.id.background instead of a layout view. The refresh
        // tap carries the widget_nucleic_acid_refresh extra, and sortOrder is passed as extraId.
        getEntry2(id)?.also { entry ->
            setupHealthCodeClick(views, id, entry.sortOrder)
            views.setClickIntent(R.id.layRefresh, NucleicAcidActivity::class.java, requestCode = id * healthCodeRequestCode, widgetId = id, extraId = entry.sortOrder, extras = bundleOf("widget_nucleic_acid_refresh" to true))
            views.setClickIntent(android.R.id.background, NucleicAcidActivity::class.java, requestCode = id * refreshRequestCode, widgetId = id, extraId = entry.sortOrder)
        }
        setupScanCodeClick(views, id)
        views.setOnClickPendingIntent(R.id.layRouteCode, WidgetPendingIntents.createRouteCodePendingIntent(id * dataRequestCode, context))
        views.setOnClickPendingIntent(R.id.layRidingCode, WidgetPendingIntents.createVehicleCodePendingIntent(id * detailRequestCode, context))
        // Expired wins over expiring, since both flags can be true at once. Only the expired state
        // swaps the report time for the testing-station hint.
        when {
            timeoutFlag -> {
                views.setTextViewText(R.id.tvInterval, "核酸采样过期")
                views.setTextColor(R.id.tvInterval, R.color.color_F2685E.colorOf(context))
                AppUtils.setRemoteBackgroundRes(views, R.id.time1, R.drawable.shape_rounded_4_time_item_invalid)
                AppUtils.setRemoteBackgroundRes(views, R.id.time2, R.drawable.shape_rounded_4_time_item_invalid)
                AppUtils.setRemoteBackgroundRes(views, R.id.time3, R.drawable.shape_rounded_4_time_item_invalid)
                AppUtils.setRemoteBackgroundRes(views, R.id.time4, R.drawable.shape_rounded_4_time_item_invalid)
                views.setTextColor(R.id.tvRefresh, R.color.color_F2685E.colorOf(context))
                AppUtils.setRemoteColorFilter(views, R.id.ivRefresh, R.color.color_F2685E.colorOf(context))
                views.setTextViewText(R.id.tvTip, "请前往附近检测站采样")
            }
            dueToTimeoutFlag -> {
                views.setTextViewText(R.id.tvInterval, "核酸采样即将过期")
                views.setTextColor(R.id.tvInterval, R.color.color_E7A90C.colorOf(context))
                AppUtils.setRemoteBackgroundRes(views, R.id.time1, R.drawable.shape_rounded_4_time_item_warning)
                AppUtils.setRemoteBackgroundRes(views, R.id.time2, R.drawable.shape_rounded_4_time_item_warning)
                AppUtils.setRemoteBackgroundRes(views, R.id.time3, R.drawable.shape_rounded_4_time_item_warning)
                AppUtils.setRemoteBackgroundRes(views, R.id.time4, R.drawable.shape_rounded_4_time_item_warning)
                views.setTextColor(R.id.tvRefresh, R.color.color_E7A90C.colorOf(context))
                AppUtils.setRemoteColorFilter(views, R.id.ivRefresh, R.color.color_E7A90C.colorOf(context))
                views.setTextViewText(R.id.tvTip, reportResult)
            }
            else -> {
                views.setTextViewText(R.id.tvInterval, "${data.interval}小时核酸阴性")
                views.setTextColor(R.id.tvInterval, R.color.color_4E9F3D.colorOf(context))
                AppUtils.setRemoteBackgroundRes(views, R.id.time1, R.drawable.shape_rounded_4_time_item_valid)
                AppUtils.setRemoteBackgroundRes(views, R.id.time2, R.drawable.shape_rounded_4_time_item_valid)
                AppUtils.setRemoteBackgroundRes(views, R.id.time3, R.drawable.shape_rounded_4_time_item_valid)
                AppUtils.setRemoteBackgroundRes(views, R.id.time4, R.drawable.shape_rounded_4_time_item_valid)
                views.setTextColor(R.id.tvRefresh, R.color.color_4E9F3D.colorOf(context))
                AppUtils.setRemoteColorFilter(views, R.id.ivRefresh, R.color.color_4E9F3D.colorOf(context))
                views.setTextViewText(R.id.tvTip, reportResult)
            }
        }
    }

}
