/*
 * Renders a medium note widget from GenshinWidgetData. createViewFromData fills five
 * "name：now/max" counters through buildLabel and adds one avatar view per expedition through
 * createRoleView. createLayout inflates the same layout but hides every counter row and shows only
 * a message. Both paths call applyBackground first, which picks the rounded white or transparent
 * drawable from the theme, the VIP state and forceWhite. The setting's sizeLevel is used as a
 * color int for text, with a fixed fallback when the setting is absent.
 */
package app.widget.genshin

import app.widget6.loadBitmap
import android.content.Context
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.databinding.RoleExpeditionBinding
import app.databinding.GenshinNoteBinding
import app.ui3.colorOf
import app.ui3.dipToPixels
import app.user.UserManager
import app.widget10.WidgetStyles
import android.graphics.Bitmap
import com.box.picai.R
import io.belvinor.android.box.data.Expedition
import io.belvinor.android.box.data.GenshinWidgetData

/**
 * The descriptor class, layout resource and key string go to the base class, and
 * GenshinNoteWidgetDescriptor points back to this class through widgetClass.
 */
class GenshinNoteWidget2 constructor(context: Context) : GenshinWidgetBase(
    context,
    GenshinNoteWidgetDescriptor::class,
    R.layout.app_widget_genshin_note,
    "genshin_note"
) {
    /**
     * 329 by 155 dp is converted to pixels for the display density, so the pixel size varies by
     * device.
     */
    override val widgetSize: Size
        get() = Size(dipToPixels(329, context), dipToPixels(155, context))

    override fun getWidgetType(): String = "genshin-note"
    override fun getWidgetFamily(): String = "medium"

    /**
     * data must be non-null here, since data!! throws on null; each counter label takes setting's
     * sizeLevel as its name color, or black inside buildLabel when there is no setting.
     */
    override suspend fun createViewFromData(data: GenshinWidgetData?, setting: WatermarkSetting?, forceWhite: Boolean): View {
        val binding = GenshinNoteBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        applyBackground(binding, setting?.theme, forceWhite)
        val d = data!!.data
        binding.tvResin.text = buildLabel(
            context.getString(R.string.genshin_resin),
            d.current_resin,
            d.max_resin,
            setting?.sizeLevel
        )
        binding.tvDiscount.text = buildLabel(
            context.getString(R.string.genshin_discount_num),
            d.remain_resin_discount_num,
            d.resin_discount_num_limit,
            setting?.sizeLevel
        )
        binding.tvExpedition.text = buildLabel(
            context.getString(R.string.genshin_total_task_num),
            d.finished_task_num,
            d.total_task_num,
            setting?.sizeLevel
        )
        binding.tvHomeCoin.text = buildLabel(
            context.getString(R.string.genshin_home_coin),
            d.current_home_coin,
            d.max_home_coin,
            setting?.sizeLevel
        )
        binding.tvRoleExpeditions.text = buildLabel(
            context.getString(R.string.genshin_expedition_num),
            d.current_expedition_num,
            d.max_expedition_num,
            setting?.sizeLevel
        )

        // Clears earlier children so the row holds exactly one avatar per expedition, in list
        // order; an empty list leaves the row empty.
        binding.roleAvatars.removeAllViews()
        d.expeditions.forEach {
            val v = createRoleView(it)
            binding.roleAvatars.addView(v)
        }
        return binding.root
    }

    /**
     * All five counter rows are hidden and only tvException shows the text, so the same layout
     * serves as a message view; the cast assumes the layout's root is a ConstraintLayout and
     * throws ClassCastException otherwise.
     */
    override fun createLayout(text: String, setting: WatermarkSetting?, forceWhite: Boolean): ConstraintLayout {
        val binding = GenshinNoteBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            }
        )
        applyBackground(binding, setting?.theme, forceWhite)
        binding.tvException.setTextColor(setting?.sizeLevel ?: context.getColor(R.color.dark_brown))
        binding.apply {
            llResin.isVisible = false
            llDiscount.isVisible = false
            llHomeCoin.isVisible = false
            llExpedition.isVisible = false
            llRoleExpeditions.isVisible = false
            tvException.isVisible = true
            tvException.text = text
        }
        return binding.root as ConstraintLayout
    }

    /**
     * Must be suspend because loadBitmap is; status "Finished" gets color_E96464 and every other
     * value, "Ongoing" included, gets color_48B853, which is passed with the expedition to
     * ExpeditionBackgroundStyler.
     */
    suspend fun createRoleView(expedition: Expedition): View {
        val binding = RoleExpeditionBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        val bgColor = when (expedition.status) {
            "Finished" -> colorOf(R.color.color_E96464, context)
            "Ongoing" -> colorOf(R.color.color_48B853, context)
            else -> colorOf(R.color.color_48B853, context)
        }
        ExpeditionBackgroundStyler.applyRoundedBackground(binding, expedition, bgColor)
        binding.avatarIcon.setImageBitmap(loadBitmap(this, expedition.avatar_side_icon))
        return binding.root
    }

    /**
     * Builds two 12 dip spans: the name plus a full-width colon in the given color (black when
     * null), then the counter always in color_48B853; for example name "Resin", now 120, max 160
     * gives "Resin：120/160".
     */
    fun buildLabel(name: String, now: Int, max: Int, @ColorInt color: Int?): SpannedString {
        return buildSpannedString {
            inSpans(AbsoluteSizeSpan(12, true), ForegroundColorSpan(color ?: colorOf(R.color.black, context))) {
                append("$name：")
            }
            inSpans(AbsoluteSizeSpan(12, true), ForegroundColorSpan(colorOf(R.color.color_48B853, context))) {
                append("${now}/${max}")
            }
        }
    }

    /**
     * Any theme other than DEFAULT, null included, gets the white background. With DEFAULT, a
     * non-VIP user gets white only when transparentStyles contains DEFAULT and forceWhite is
     * false; a VIP user, or forceWhite true, gets transparent.
     */
    fun applyBackground(binding: GenshinNoteBinding, theme: WatermarkTheme?, forceWhite: Boolean) {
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
