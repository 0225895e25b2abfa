/*
 * Fills the detailed medium nucleic-acid widget from a test record. It counts down to the end of
 * the record's validity window and picks one of three states (expired, expiring, valid). The state
 * drives the message, colours and digit backgrounds. It then wires taps to the nucleic-acid screen
 * and to the route and vehicle code pending intents. Finally it colours the secondary texts from
 * the watermark setting and picks a white or transparent card background. All output goes into the
 * RemoteViews passed in, and WhiteBackgroundAction supplies the white background.
 */
package app.widget

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.data.NucleicAcidData
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.devicecompat.WidgetPendingIntents
import app.ui3.colorOf
import app.user.UserManager
import app.widget10.AppUtils
import app.widget10.WidgetStyles
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import java.util.Calendar

/**
 * Uses MediumNucleicAcidWidget's helpers (getEntry2, dateFormat, request-code constants, click
 * setup) with Widget4x2ClassResolver and overrides only bindData.
 */
class NucleicAcidDetailWidget(context: Context) : MediumNucleicAcidWidget(context, Widget4x2ClassResolver::class) {
    override fun bindData(views: RemoteViews, id: Int, data: NucleicAcidData?, setting: WatermarkSetting?, isEditing: Boolean) {
        // A null record returns before any view is changed, so the widget keeps whatever text,
        // colours and click targets the RemoteViews already held.
        if (data == null) return

        views.setViewVisibility(R.id.layDetail, View.VISIBLE)

        // The deadline is the test time plus interval hours. The same Calendar is later moved back
        // in place, so the later steps start from this value.
        val calendar = Calendar.getInstance().apply {
            timeInMillis = data.time
            add(Calendar.HOUR, data.interval)
        }
        // Remaining time as two two-digit fields: days and hours above 72 hours, else hours and minutes
        val remaining = calendar.timeInMillis - System.currentTimeMillis()
        // Integer division truncates toward zero (3600000 ms per hour), so a partial hour counts
        // as none.
        val hours = remaining / 3600000
        var interval = "0"
        val interval2: String
        val interval3: String
        val interval4: String
        val unit1: String
        val unit2: String
        // For exactly 72 hours or less, the else branch shows hours and minutes. For 100 h 30 min
        // left: days 4 gives the fields 0 and 4, and restHours 100 − 96 = 4 gives 0 and 4,
        // labelled 天 (days) and 小时 (hours).
        if (hours > 72) {
            val days = remaining / 86400000
            interval2 = if (days < 10) "0" else (days / 10).toString()
            interval3 = (days % 10).coerceAtLeast(0L).toString()
            val restHours = remaining % 86400000 / 3600000
            // interval keeps its "0" default below ten, which gives the leading zero of the second
            // two-digit field.
            if (restHours >= 10) {
                interval = (restHours / 10).toString()
            }
            interval4 = (restHours % 10).coerceAtLeast(0L).toString()
            unit1 = "天"
            unit2 = "小时"
        } else {
            // For 50 h 25 min left the hour fields are 5 and 0, and 25 minutes give 2 and 5. For a
            // negative remaining, the < 10 checks, the >= 10 check and coerceAtLeast(0) leave all
            // four fields at 0.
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
        // Expired as soon as the deadline has passed.
        val timeoutFlag = remaining < 0
        // Calendar.add mutates the calendar, so reportResult is taken at deadline minus
        // timeToReport before the extra 12-hour step. Swapping these lines would change the time
        // shown in the tip.
        calendar.add(Calendar.HOUR, data.timeToReport * -1)
        val reportResult = dateFormat.format(calendar.timeInMillis)
        // dueToTimeoutFlag turns true 12 hours before the report time. Example: interval 48,
        // timeToReport 24 gives a deadline of test+48 h, a tip time of test+24 h and the warning
        // from test+12 h.
        calendar.add(Calendar.HOUR, -12)
        val dueToTimeoutFlag = (calendar.timeInMillis - System.currentTimeMillis()) < 0

        // The four digit views read as big-unit tens and ones, then small-unit tens and ones.
        views.setTextViewText(R.id.time1, interval2)
        views.setTextViewText(R.id.time2, interval3)
        views.setTextViewText(R.id.time3, interval)
        views.setTextViewText(R.id.time4, interval4)
        views.setTextViewText(R.id.unit1, unit1)
        views.setTextViewText(R.id.unit2, unit2)
        // The health-code, refresh and main-layout taps are attached only when getEntry2 finds an
        // entry, whose sortOrder travels as extraId. Only the refresh tap adds the
        // widget_nucleic_acid_refresh extra.
        getEntry2(id)?.also { entry ->
            setupHealthCodeClick(views, id, entry.sortOrder)
            views.setClickIntent(R.id.layRefresh, NucleicAcidActivity::class.java, requestCode = id * healthCodeRequestCode, widgetId = id, extraId = entry.sortOrder, extras = bundleOf("widget_nucleic_acid_refresh" to true))
            views.setClickIntent(R.id.layMain, NucleicAcidActivity::class.java, requestCode = id * refreshRequestCode, widgetId = id, extraId = entry.sortOrder)
        }
        setupScanCodeClick(views, id)
        // Each request code is the widget id times a per-target constant, keeping the
        // PendingIntents of different widgets and targets apart when those products differ.
        views.setOnClickPendingIntent(R.id.layRouteCode, WidgetPendingIntents.createRouteCodePendingIntent(id * dataRequestCode, context))
        views.setOnClickPendingIntent(R.id.layRidingCode, WidgetPendingIntents.createVehicleCodePendingIntent(id * detailRequestCode, context))
        // timeoutFlag is checked first because an expired record also meets dueToTimeoutFlag
        // whenever timeToReport is at least −12. Each branch sets the message, its colour, all
        // four digit backgrounds and the refresh tint together.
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
                // Only the expired state replaces the report time with a hint to go to a nearby
                // testing station.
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
                // The valid label includes the record's interval in hours.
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
        // Built once so that both theme branches below can apply the white layMain background just
        // by invoking it.
        val whiteBackgroundAction = WhiteBackgroundAction(views)
        // With a setting present, its sizeLevel is passed as the text colour value; without one,
        // the grey colour resource is used.
        views.setTextColor(R.id.tvTime, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.unit1, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.unit2, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.tvTip, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.tvHealthCode, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.tvScanCode, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.tvRouteCode, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        views.setTextColor(R.id.tvRidingCode, setting?.sizeLevel ?: R.color.color_87807D.colorOf(context))
        // A null setting falls to else and gets the white background. For TRANSPARENT, white is
        // used only for non-VIP users outside edit mode whose theme is in
        // WidgetStyles.transparentStyles; otherwise the transparent drawable is set.
        when (setting?.theme) {
            WatermarkTheme.TRANSPARENT -> {
                val showWhiteBackgroundAsImg = !UserManager.getInstance().isVip() && (setting?.theme in WidgetStyles.transparentStyles) && !isEditing
                when {
                    showWhiteBackgroundAsImg -> {
                        whiteBackgroundAction()
                    }
                    else -> {
                        AppUtils.setRemoteBackgroundRes(views, R.id.layMain, R.drawable.bg_widget_transparent_329_155)
                    }
                }
            }
            else -> whiteBackgroundAction()
        }
    }

}
