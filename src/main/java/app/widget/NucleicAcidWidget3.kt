/*
 * Fills a widget's RemoteViews with the latest nucleic acid test state. Without a stored setting
 * or data, it shows a placeholder image whose tap opens NucleicAcidActivity. Otherwise it takes a
 * deadline of test time plus the sampling interval in hours and shows one of three states:
 * expired, within 12 hours of the deadline, or in good standing. Each state has its own colour,
 * and the hint line is drawn as a bitmap from a styled TextView.
 */
package app.widget

import kclass.NucleicAcidRef
import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.os.bundleOf
import app.data.NucleicAcidData
import app.data.WatermarkSetting
import app.room.util.WidgetDatabase
import app.ui3.colorOf
import app.widget10.BitmapUtils
import app.widget10.LayoutDefaults
import com.box.picai.R
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import java.util.Calendar

/**
 * 新冠监测
 */
class NucleicAcidWidget3(context: Context) : SmallNucleicAcidWidget(context, NucleicAcidRef::class) {

    override fun bindData(
        views: RemoteViews,
        widgetId: Int,
        nucleicAcid: NucleicAcidData?,
        watermark: WatermarkSetting?,
        isRefresh: Boolean
    ) {
        // getEntry2 is looked up per widget id; if it or the data is null, the placeholder is
        // shown.
        val setting = getEntry2(widgetId)
        if (setting == null || nucleicAcid == null) {
            views.setViewVisibility(R.id.ivBg, View.VISIBLE)
            views.setViewVisibility(R.id.layDetail, View.GONE)
            views.setImageViewResource(R.id.ivBg, R.drawable.ill_widget_nucleic_acid_initial)
            // The request-code argument is scaled by widgetId so each widget gets its own value.
            views.setClickIntent(
                android.R.id.background,
                NucleicAcidActivity::class.java,
                widgetId * dataRequestCode,
                widgetId = widgetId,
                extras = bundleOf("widget_data" to smallData)
            )
        } else {
            views.setViewVisibility(R.id.layDetail, View.VISIBLE)
            views.setViewVisibility(R.id.ivBg, View.GONE)
            val time = nucleicAcid.time
            val interval = nucleicAcid.interval
            val reportTime = nucleicAcid.timeToReport
            val c = Calendar.getInstance()
            // Example: for a test at time T with a 48 hour interval and a 24 hour report time, the
            // state is expired after T+48h and due for testing after T+36h, and the shown date is
            // T+24h.
            c.timeInMillis = time
            // 截至时间（结束时间+采样间隔）
            c.add(Calendar.HOUR, interval)
            // Compared with the wall clock at render time, so the state only changes when the
            // widget is redrawn.
            val expire = System.currentTimeMillis() > c.timeInMillis
            // 截至时间前12小时
            c.add(Calendar.HOUR, -12)
            val isToTest = System.currentTimeMillis() > c.timeInMillis
            // Reset before computing the shown date, which is test time plus interval minus
            // timeToReport.
            c.timeInMillis = time
            c.add(Calendar.HOUR, interval)
            c.add(Calendar.HOUR, -reportTime)
            // Expired is checked first because any expired result is also past the 12 hour mark,
            // so this order decides the state.
            when {
                expire -> {
                    views.setTextViewText(R.id.tvInterval, "核酸采样过期")
                    views.setTextColor(
                        R.id.tvInterval,
                        context.colorOf(R.color.color_F2685E)
                    )
                    // The expired hint is fixed text rather than a date.
                    views.setImageViewBitmap(R.id.ivNextTime, renderTipBitmap(
                        context.colorOf(R.color.color_F2685E),
                        "请前往附近检测站采样"
                    ))
                }
                isToTest -> {
                    views.setTextViewText(R.id.tvInterval, "${nucleicAcid.interval}小时核酸阴性")
                    views.setTextColor(
                        R.id.tvInterval,
                        context.colorOf(R.color.color_E7A90C)
                    )
                    // c now holds the reported date computed above.
                    val text = dateFormat.format(c.time)
                    views.setImageViewBitmap(R.id.ivNextTime, renderTipBitmap(
                        hintColor = context.colorOf(R.color.color_E7A90C),
                        endHint = text
                    ))
                }
                else -> {
                    views.setTextViewText(R.id.tvInterval, "${nucleicAcid.interval}小时核酸阴性")
                    views.setTextColor(
                        R.id.tvInterval,
                        context.colorOf(R.color.color_4E9F3D)
                    )
                    // Same date as the warning state; only the colour differs.
                    val text = dateFormat.format(c.time)
                    views.setImageViewBitmap(R.id.ivNextTime, renderTipBitmap(
                        hintColor = context.colorOf(R.color.color_4E9F3D),
                        endHint = text
                    ))
                }
            }
        }
    }


    /** The tip bitmap is 260 dp wide and 28 dp high, as in NucleicAcidWidget. */
    private val widthPx by lazy(PxDimensionProvider(context))

    private val heightPx by lazy(DpDimensionProvider(context))

    /**
     * Draws a single-line, centred 20dp TextView holding endHint in hintColor into a bitmap
     * (RemoteViews cannot style the text itself).
     */
    fun renderTipBitmap(
        hintColor: Int,
        endHint: String
    ): Bitmap {
        val tv = TextView(context).apply {
            layoutParams = LayoutDefaults.matchWrapParams
            // textSize
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            maxLines = 1
            text = endHint
            setTextColor(hintColor)
            gravity = Gravity.CENTER
        }
        return BitmapUtils.captureViewBitmap(tv, widthPx, heightPx, true)
    }

}
