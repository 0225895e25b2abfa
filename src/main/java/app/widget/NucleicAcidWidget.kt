/*
 * Renders the small nucleic-acid widget from a NucleicAcidData record. bindData uses the record's
 * time, interval and timeToReport to decide whether the test has expired, is in its last 12 hours,
 * or is still valid. It then paints the status text, a rendered reminder bitmap, the icon tints
 * and the button background for that state. After that it wires the click targets and picks the
 * detail background from the WatermarkSetting theme and the user's VIP status. With no record, it
 * shows an initial illustration that opens NucleicAcidActivity when tapped.
 */
package app.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import app.config2.ShortcutCache
import app.data.NucleicAcidData
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.devicecompat.WidgetPendingIntents
import app.ui3.colorOf
import app.user.UserManager
import app.util.BundleUtils
import app.widget10.BitmapUtils
import app.widget10.LayoutDefaults
import app.widget10.SettingsStore
import app.widget10.WidgetStyles
import app.widget10.setRemoteBackgroundRes
import app.widget10.setRemoteColorFilter
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.ui.health.NucleicAcidActivity
import app.json.JsonHelper
import java.util.Calendar

/**
 * Passes Widget2x2ClassResolver as the provider class to SmallNucleicAcidWidget, which inherits
 * loading and rendering and supplies only bindData here.
 */
class NucleicAcidWidget(context: Context) : SmallNucleicAcidWidget(
    context,
    Widget2x2ClassResolver::class
) {

    /**
     * Both sizes are computed once, on first use (260 dp wide and 28 dp high in pixels), and they
     * fix the size of every bitmap that createTextBitmap makes.
     */
    private val widthPx by lazy(PxDimensionProvider(context))

    private val heightPx by lazy(DpDimensionProvider(context))

    override fun bindData(
        views: RemoteViews,
        appWidgetId: Int,
        data: NucleicAcidData?,
        config: WatermarkSetting?,
        preview: Boolean,
    ) {
        if (data != null) {
            val time = data.time
            val interval = data.interval
            val timeToReport = data.timeToReport

            // 判断时间是否过期
            val calendar = Calendar.getInstance().apply {
                // Expiry is time plus interval hours. For example, time 08:00 on day 1 with
                // interval 48 expires at 08:00 on day 3.
                timeInMillis = time
                add(Calendar.HOUR, interval)
            }

            // Only a moment strictly after the expiry instant counts as expired; the exact instant
            // still counts as valid.
            val isNucleicAcidExpired =
                System.currentTimeMillis() > calendar.timeInMillis

            // Moves the same calendar back 12 hours, so it must run after isNucleicAcidExpired is
            // computed. In the example, the warning window starts at 20:00 on day 2.
            calendar.add(Calendar.HOUR, -12)
            // 判断核酸采样时间是否过期
            val isNucleicAcidSampleExpired =
                System.currentTimeMillis() > calendar.timeInMillis

            // 计算核酸采样提醒时间
            val nucleicAcidRemind =
                Calendar.getInstance().apply {
                    // The reminder is time plus interval minus timeToReport hours. With
                    // timeToReport 6 the example gives 02:00 on day 3, which dateFormat turns into
                    // the reminder sentence.
                    timeInMillis = time
                    add(Calendar.HOUR, interval)
                    add(Calendar.HOUR, -timeToReport)
                }

            when {
                // An expired record also passes the 12-hour check, so expiry is tested first. The
                // warning branch therefore covers only the last 12 hours before expiry.
                isNucleicAcidExpired -> {
                    views.setTextViewText(
                        R.id.tvInterval,
                        "核酸采样过期"
                    )

                    views.setTextColor(
                        R.id.tvInterval,
                        R.color.color_F2685E.colorOf(context)
                    )

                    // The next-time line is set as a bitmap drawn by createTextBitmap, not as
                    // text.
                    views.setImageViewBitmap(
                        R.id.ivNextTime,
                        createTextBitmap(
                            R.color.color_F2685E.colorOf(context),
                            "请前往附近检测站采样"
                        )
                    )

                    views.setRemoteColorFilter(
                        R.id.ivHealthCode,
                        R.color.color_F2685E.colorOf(context)
                    )

                    views.setRemoteColorFilter(
                        R.id.ivSiteCode,
                        R.color.color_F2685E.colorOf(context)
                    )

                    views.setRemoteBackgroundRes(
                        R.id.bgButton,
                        R.drawable.shape_rounded_8_nucleic_acid_invalid
                    )
                }

                // Warning state: it shows the same interval text and reminder as the valid state,
                // but tinted with color_E7A90C and using the warning button drawable.
                isNucleicAcidSampleExpired -> {
                    views.setTextViewText(
                        R.id.tvInterval,
                        "${data.interval}小时核酸阴性"
                    )

                    views.setTextColor(
                        R.id.tvInterval,
                        R.color.color_E7A90C.colorOf(context)
                    )

                    views.setImageViewBitmap(
                        R.id.ivNextTime,
                        createTextBitmap(
                            R.color.color_E7A90C.colorOf(context),
                            dateFormat.format(nucleicAcidRemind.time)
                        )
                    )

                    views.setRemoteColorFilter(
                        R.id.ivHealthCode,
                        R.color.color_E7A90C.colorOf(context)
                    )

                    views.setRemoteColorFilter(
                        R.id.ivSiteCode,
                        R.color.color_E7A90C.colorOf(context)
                    )

                    views.setRemoteBackgroundRes(
                        R.id.bgButton,
                        R.drawable.shape_rounded_8_nucleic_acid_warning
                    )
                }

                else -> {
                    // Valid state: styled with color_4E9F3D and the valid button drawable.
                    views.setTextViewText(
                        R.id.tvInterval,
                        "${data.interval}小时核酸阴性"
                    )

                    views.setTextColor(
                        R.id.tvInterval,
                        R.color.color_4E9F3D.colorOf(context)
                    )

                    views.setImageViewBitmap(
                        R.id.ivNextTime,
                        createTextBitmap(
                            R.color.color_4E9F3D.colorOf(context),
                            dateFormat.format(nucleicAcidRemind.time)
                        )
                    )

                    views.setRemoteColorFilter(
                        R.id.ivHealthCode,
                        R.color.color_4E9F3D.colorOf(context)
                    )

                    views.setRemoteColorFilter(
                        R.id.ivSiteCode,
                        R.color.color_4E9F3D.colorOf(context)
                    )

                    views.setRemoteBackgroundRes(
                        R.id.bgButton,
                        R.drawable.shape_rounded_8_nucleic_acid_valid
                    )
                }
            }
            // Click targets and the detail background are set only when a record exists; the null
            // branch sets its own single click.
            setupClickIntents(views, appWidgetId)
            setupDetailBackground(views, config, preview)

        } else {
            // With no record, the detail block is hidden and a tap anywhere on the widget opens
            // NucleicAcidActivity carrying smallData, with request code appWidgetId * 8 (40 for
            // widget 5).
            views.setViewVisibility(R.id.layDetail, View.GONE)
            views.setImageViewResource(
                R.id.ivBg,
                R.drawable.ill_widget_nucleic_acid_initial
            )
            views.setClickIntent(
                viewId = android.R.id.background,
                targetActivity = NucleicAcidActivity::class.java,
                requestCode = appWidgetId * dataRequestCode,
                widgetId = appWidgetId,
                extras = BundleUtils.bundleOf(
                    "widget_data" to smallData
                )
            )
        }
    }

    /**
     * The health-code, button and detail clicks need the widget's entry for its sortOrder and are
     * skipped without one. The site-code scan click is wired in every case.
     */
    private fun setupClickIntents(views: RemoteViews, appWidgetId: Int) {
        // 核酸点击
        getEntry2(appWidgetId)?.let {
            // For widget 5 the request codes are: bgButton 10 (with the refresh flag), layDetail
            // 5, health code 15 or 35, and site-code scan 20.
            val sortOrder = it.sortOrder
            // 健康码点击
            val hasHealthCode = (ShortcutCache.healthCodeResult ?: JsonHelper.fromJson(
                SettingsStore.getStoredValue(
                    "",
                    "key_shortcut_health_code_json"
                ),
                HealthCodeResult::class.java
            )) != null
            // Same health-code test as the medium widget. A known code opens the health-code
            // PendingIntent with appWidgetId * 3; otherwise NucleicAcidActivity opens with the
            // health-code-setting flag and appWidgetId * 7.
            if (hasHealthCode) {
                views.setOnClickPendingIntent(
                    R.id.layHealthCode,
                    WidgetPendingIntents.createHealthCodePendingIntent(
                        siteCodeRequestCode * appWidgetId,
                        context
                    )
                )
            } else {
                views.setClickIntent(
                    viewId = R.id.layHealthCode,
                    targetActivity = NucleicAcidActivity::class.java,
                    requestCode = appWidgetId * detailRequestCode,
                    widgetId = appWidgetId,
                    extraId = sortOrder,
                    extras = BundleUtils.bundleOf(
                        "widget_health_code_setting" to true
                    )
                )
            }
            // 打开核酸页面(手动刷新)
            views.setClickIntent(
                viewId = R.id.bgButton,
                targetActivity = NucleicAcidActivity::class.java,
                requestCode = appWidgetId * healthCodeRequestCode,
                widgetId = appWidgetId,
                extraId = sortOrder,
                extras = BundleUtils.bundleOf(
                    "widget_nucleic_acid_refresh" to true
                ),
            )

            // 打开核酸页面
            views.setClickIntent(
                viewId = R.id.layDetail,
                targetActivity = NucleicAcidActivity::class.java,
                requestCode = appWidgetId * refreshRequestCode,
                widgetId = appWidgetId,
                extraId = sortOrder
            )
        }

        // 扫码点击
        views.setOnClickPendingIntent(
            R.id.laySiteCode,
            if (SettingsStore.getStoredValue(
                    false,
                    "key_shortcut_scheme_2"
                )
            ) WidgetPendingIntents.createScanCodePendingIntent(
                scanCodeRequestCode * appWidgetId,
                context
            ) else WidgetPendingIntents.createScanCodePendingIntent(
                scanCodeRequestCode * appWidgetId,
                context
            )
        )
    }

    private fun setupDetailBackground(
        views: RemoteViews,
        config: WatermarkSetting?,
        preview: Boolean,
    ) {
        val resetDetailBackground =
            DetailBackgroundReset(views)

        val theme = config?.theme
        // sizeLevel is used as the text color of both labels. When config or sizeLevel is null,
        // the color falls back to color_87807D.
        val fontColor = config?.sizeLevel

        views.setTextColor(
            R.id.tvHealthCode,
            fontColor ?: R.color.color_87807D.colorOf(context)
        )
        views.setTextColor(
            R.id.tvScanCode,
            fontColor ?: R.color.color_87807D.colorOf(context)
        )

        // 其他主题直接使用白色背景
        if (theme != WatermarkTheme.values()[2]) {
            // Any theme other than the third WatermarkTheme constant gets the white background,
            // and so does a null config.
            resetDetailBackground()
            return
        }

        // 判断是否是vip用户
        val isVipUser = UserManager.getInstance().isVip()

        // 判断是否是透明主题和查看预览
        val isTransparentTheme =
            WidgetStyles.transparentStyles
                .contains(theme)
        // For the third theme, the transparent background is used for VIP users, for
        // non-transparent styles and in preview. Only a non-VIP user with a transparent style
        // outside preview gets white.
        if (isVipUser || !isTransparentTheme || preview) {
            views.setRemoteBackgroundRes(
                R.id.layDetail,
                R.drawable.bg_widget_transparent_155_155
            )
        } else {
            resetDetailBackground()

        }
    }

    /**
     * Lays out a single-line, centred 20 dp TextView with the given color and text, then captures
     * it into a bitmap of widthPx by heightPx.
     */
    fun createTextBitmap(color: Int, content: String): Bitmap {
        val textView = TextView(context).apply {
            layoutParams = LayoutDefaults.matchWrapParams
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            maxLines = 1
            text = content
            setTextColor(color)
            gravity = Gravity.CENTER
        }

        return BitmapUtils.captureViewBitmap(
            textView,
            widthPx,
            heightPx,
            true
        )
    }

}
