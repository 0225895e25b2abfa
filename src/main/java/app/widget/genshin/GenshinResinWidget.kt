/*
 * Renders the small Genshin resin widget, showing current over maximum resin and the time until
 * resin is full. createViewFromData colors every text view with the setting's sizeLevel, or dark
 * brown, and fills in values only when data is non-null. With null data, tvException keeps
 * whatever visibility and text the layout gives it. createLayout inflates the same layout with the
 * resin views hidden and a message shown. Both paths choose the background through applyBackground
 * and finish with updateStatusText.
 */
package app.widget.genshin

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.databinding.GenshinResinBinding
import app.time.AppInfo
import app.ui3.dipToPixels
import app.user.UserManager
import app.util.BundleUtils
import app.widget10.WidgetStyles
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.data.GenshinWidgetData

class GenshinResinWidget(
    context: Context,
) : GenshinWidgetBase(
    context,
    Widget2x2ClassResolver::class,
    R.layout.app_widget_genshin_resin,
    "genshin_resin"
) {
    override fun getWidgetType(): String = "genshin-resin"
    override fun getWidgetFamily(): String = "small"

    /**
     * The widget is a 155 dp square, converted to pixels for this context's density.
     */
    override val widgetSize: Size
        get() = Size(155.dipToPixels(context), 155.dipToPixels(context))

    override suspend fun createViewFromData(
        data: GenshinWidgetData?,
        setting: WatermarkSetting?,
        isPreviewMode: Boolean,
    ): View {
        val binding = GenshinResinBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        applyBackground(binding, setting?.theme, isPreviewMode)
        val color = setting?.sizeLevel ?: context.getColor(R.color.dark_brown)
        // One color covers the title, value, recovery labels and message view, so they all match
        // the setting's color.
        for (view in BundleUtils.toList(
            binding.titleText,
            binding.tvResin,
            binding.tvResinTimeTitle,
            binding.tvResinTime,
            binding.tvException,
        )) {
            view.setTextColor(color)
        }
        // Only non-null data hides the message view and fills in the resin values.
        if (data != null) {
            binding.tvException.visibility = View.GONE
            // For example, current_resin 120 and max_resin 160 show "120/160". A recovery time of
            // 3600 becomes 3,600,000 ms, which is passed to formatDuration.
            binding.tvResin.text =
                "${data.data.current_resin}/${data.data.max_resin}"
            // Recovery time is given in seconds.
            binding.tvResinTime.text =
                AppInfo.formatDuration(data.data.resin_recovery_time.toLong() * 1000 - 0L)
        }
        updateStatusText(binding.tvUpdateTime)
        return binding.root
    }

    override fun createLayout(
        text: String,
        setting: WatermarkSetting?,
        isPreviewMode: Boolean,
    ): ConstraintLayout {
        val layout = GenshinResinBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        )
        applyBackground(layout, setting?.theme, isPreviewMode)
        // Only the message and title are colored here. The resin value, time title and time views
        // are hidden, so they need no color.
        layout.tvException.setTextColor(setting?.sizeLevel ?: context.getColor(R.color.dark_brown))
        layout.titleText.setTextColor(setting?.sizeLevel ?: context.getColor(R.color.dark_brown))
        layout.tvResin.visibility = View.GONE
        layout.tvResinTimeTitle.visibility = View.GONE
        layout.tvResinTime.visibility = View.GONE
        layout.tvException.visibility = View.VISIBLE
        layout.tvException.text = text
        updateStatusText(layout.tvUpdateTime)
        return layout.root as ConstraintLayout
    }

    /**
     * Only TRANSPARENT can get the transparent drawable. It gets it for VIP users, for themes
     * outside WidgetStyles.transparentStyles, or in preview mode. A null theme and every other
     * theme get the white rounded shape.
     */
    fun applyBackground(
        binding: GenshinResinBinding,
        theme: WatermarkTheme?,
        isPreviewMode: Boolean,
    ) {
        when (theme) {
            // Non-VIP users get the opaque background for transparent styles outside the preview.
            WatermarkTheme.TRANSPARENT -> if (!UserManager.getInstance().isVip()
                && theme in WidgetStyles.transparentStyles
                && !isPreviewMode
            ) {
                binding.root.setBackgroundResource(R.drawable.shape_rounded_widget_white)
            } else {
                binding.root.setBackgroundResource(R.drawable.shape_rounded_widget_transparent)
            }

            else -> {
                binding.root.setBackgroundResource(R.drawable.shape_rounded_widget_white)
            }
        }
    }
}
