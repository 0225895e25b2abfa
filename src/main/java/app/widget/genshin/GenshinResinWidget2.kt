/*
 * Renders a small resin widget from GenshinWidgetData, showing current and maximum resin plus the
 * recovery time, and createLayout builds a message-only variant of the same layout. Both paths
 * call applyBackground, which uses the same theme, VIP and forceWhite rules as the note widget.
 * Text is colored with the setting's sizeLevel, falling back to dark_brown.
 */
package app.widget.genshin

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.databinding.GenshinResinBinding
import app.time.AppInfo
import app.ui3.dipToPixels
import app.user.UserManager
import app.widget10.WidgetStyles
import com.box.picai.R
import io.belvinor.android.box.data.GenshinWidgetData

class GenshinResinWidget2 constructor(context: Context) : GenshinWidgetBase(
    context,
    GenshinResinWidgetDescriptor::class,
    R.layout.app_widget_genshin_resin,
    "genshin_resin"
) {
    /**
     * 155 by 155 dp, converted to pixels for the display density.
     */
    override val widgetSize: Size
        get() = Size(dipToPixels(155, context), dipToPixels(155, context))

    override fun getWidgetType(): String = "genshin-resin"
    override fun getWidgetFamily(): String = "small"

    /**
     * Text colors are set on all five text views before the data check, so a null-data view still
     * carries them. When data is null no text is written, and tvException keeps the visibility and
     * content it has in the layout.
     */
    override suspend fun createViewFromData(data: GenshinWidgetData?, setting: WatermarkSetting?, forceWhite: Boolean): View {
        val binding = GenshinResinBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        applyBackground(binding, setting?.theme, forceWhite)
        val color = setting?.sizeLevel ?: context.getColor(R.color.dark_brown)
        binding.apply {
            listOf(
                binding.titleText,
                binding.tvResin,
                binding.tvResinTimeTitle,
                binding.tvResinTime,
                binding.tvException
            ).forEach {
                it.setTextColor(color)
            }
        }
        if (data != null) {
            binding.tvException.isVisible = false
            binding.tvResin.text = "${data.data.current_resin}/${data.data.max_resin}"
            // recovery time is given in seconds
            val last = data.data.resin_recovery_time.toLong() * 1000
            binding.tvResinTime.text = AppInfo.formatDuration(last - 0L)
        }
        return binding.root
    }

    /**
     * Only the title and message stay visible, both colored from sizeLevel; the resin count and
     * time rows are hidden, and the cast requires a ConstraintLayout root.
     */
    override fun createLayout(text: String, setting: WatermarkSetting?, forceWhite: Boolean): ConstraintLayout {
        val binding = GenshinResinBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        )
        applyBackground(binding, setting?.theme, forceWhite)
        binding.tvException.setTextColor(setting?.sizeLevel ?: context.getColor(R.color.dark_brown))
        binding.titleText.setTextColor(setting?.sizeLevel ?: context.getColor(R.color.dark_brown))
        binding.apply {
            tvResin.isVisible = false
            tvResinTimeTitle.isVisible = false
            tvResinTime.isVisible = false
            tvException.isVisible = true
            tvException.text = text
        }
        return binding.root as ConstraintLayout
    }

    /**
     * Non-DEFAULT or null themes give white. DEFAULT gives white only for a non-VIP user when
     * transparentStyles contains it and forceWhite is false; otherwise it gives transparent.
     */
    fun applyBackground(binding: GenshinResinBinding, theme: WatermarkTheme?, forceWhite: Boolean) {
        if (theme == WatermarkTheme.DEFAULT) {
            // 非VIP才进行透明背景判断，否则默认显示透明背景
            if (!UserManager.getInstance().isVip() && WidgetStyles.transparentStyles.contains(theme) && !forceWhite) {
                binding.root.setBackgroundResource(R.drawable.shape_rounded_widget_white)
            } else {
                binding.root.setBackgroundResource(R.drawable.shape_rounded_widget_transparent)
            }
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_rounded_widget_white)
        }
    }
}
