/*
 * Renders the medium Genshin daily-note widget as an Android view for GenshinWidgetBase.
 * createViewFromData fills five label/value rows through buildProgressText and adds one avatar
 * view per expedition through createRoleView. createLayout inflates the same layout for a plain
 * message: it hides those rows and shows the text instead. Both paths pick the background through
 * applyBackground and end by calling updateStatusText on the update-time view. The setting's
 * sizeLevel is passed wherever a text color is expected.
 */
package app.widget.genshin

import app.widget6.loadBitmap
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.databinding.GenshinNoteBinding
import app.databinding.RoleExpeditionBinding
import android.graphics.Bitmap
import app.ui3.colorOf
import app.ui3.dipToPixels
import app.user.UserManager
import app.widget10.WidgetStyles
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.data.Expedition
import io.belvinor.android.box.data.GenshinWidgetData

class CommonGenshinNoteWidget(context: Context) : GenshinWidgetBase(
    context,
    Widget4x2ClassResolver::class,
    R.layout.app_widget_genshin_note,
    "genshin_note"
) {
    override fun getWidgetType(): String = "genshin-note"
    override fun getWidgetFamily(): String = "medium"

    /**
     * The widget is a fixed 329 x 155 dp, converted to pixels for this context's density.
     */
    override val widgetSize: Size
        get() = Size(329.dipToPixels(context), 155.dipToPixels(context))

    override suspend fun createViewFromData(
        data: GenshinWidgetData?,
        setting: WatermarkSetting?,
        isPreviewMode: Boolean,
    ): View {
        val binding = GenshinNoteBinding.inflate(LayoutInflater.from(context), FrameLayout(context))
        applyBackground(binding, setting?.theme, isPreviewMode)
        // Data must be non-null, or the !! throws a NullPointerException. Every row below reads
        // from this inner daily-note object.
        val dailyNote = data!!.data
        // Each row reads label：current/maximum. The label takes the setting's sizeLevel color if
        // there is one, and black otherwise.
        binding.tvResin.text = buildProgressText(
            context.getString(R.string.genshin_resin),
            dailyNote.current_resin,
            dailyNote.max_resin,
            setting?.sizeLevel,
        )
        binding.tvDiscount.text = buildProgressText(
            context.getString(R.string.genshin_discount_num),
            dailyNote.remain_resin_discount_num,
            dailyNote.resin_discount_num_limit,
            setting?.sizeLevel,
        )
        // The expedition row counts finished tasks against total tasks. The role-expedition row
        // counts current expeditions against the maximum.
        binding.tvExpedition.text = buildProgressText(
            context.getString(R.string.genshin_total_task_num),
            dailyNote.finished_task_num,
            dailyNote.total_task_num,
            setting?.sizeLevel,
        )
        binding.tvHomeCoin.text = buildProgressText(
            context.getString(R.string.genshin_home_coin),
            dailyNote.current_home_coin,
            dailyNote.max_home_coin,
            setting?.sizeLevel,
        )
        binding.tvRoleExpeditions.text = buildProgressText(
            context.getString(R.string.genshin_expedition_num),
            dailyNote.current_expedition_num,
            dailyNote.max_expedition_num,
            setting?.sizeLevel,
        )
        // The old avatars are cleared first, so the container holds exactly one view per
        // expedition. Because createRoleView suspends, the avatars are built one after another in
        // list order.
        binding.roleAvatars.apply {
            removeAllViews()
            for (expedition in dailyNote.expeditions) {
                addView(createRoleView(expedition))
            }
        }
        updateStatusText(binding.tvUpdateTime)
        return binding.root
    }

    /**
     * Builds the message-only variant: same layout and background, all five data rows set to GONE,
     * and the text shown in tvException in the sizeLevel color or dark brown.
     */
    override fun createLayout(
        text: String,
        setting: WatermarkSetting?,
        isPreviewMode: Boolean,
    ): ConstraintLayout {
        val layout = GenshinNoteBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context).apply {
                // A value of -1 is MATCH_PARENT, so the parent fills its container in both
                // directions.
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        )
        applyBackground(layout, setting?.theme, isPreviewMode)
        layout.tvException.setTextColor(
            setting?.sizeLevel ?: context.getColor(R.color.dark_brown)
        )
        layout.llResin.visibility = View.GONE
        layout.llDiscount.visibility = View.GONE
        layout.llHomeCoin.visibility = View.GONE
        layout.llExpedition.visibility = View.GONE
        layout.llRoleExpeditions.visibility = View.GONE
        layout.tvException.visibility = View.VISIBLE
        layout.tvException.text = text
        updateStatusText(layout.tvUpdateTime)
        // The layout's root view must be a ConstraintLayout, or this cast throws.
        return layout.root as ConstraintLayout
    }

    suspend fun createRoleView(expedition: Expedition): View {
        val binding = RoleExpeditionBinding.inflate(
            LayoutInflater.from(context), FrameLayout(context)
        )
        // A Finished expedition gets color_E96464. Every other status, including Ongoing, gets
        // color_48B853.
        val color = when (expedition.status) {
            "Finished" -> context.colorOf(R.color.color_E96464)
            "Ongoing" -> context.colorOf(R.color.color_48B853)
            else -> context.colorOf(R.color.color_48B853)
        }
        ExpeditionBackgroundStyler.applyRoundedBackground(
            binding,
            expedition,
            color,
        )
        // The side icon is loaded through the suspending loadBitmap before being set on the avatar
        // view.
        binding.avatarIcon.setImageBitmap(loadBitmap(this, expedition.avatar_side_icon))
        return binding.root
    }

    /**
     * Builds an immutable string in two styled parts. For example, ("Resin", 120, 160, null) gives
     * "Resin：120/160", with both parts at 12 dip, the label black and the numbers in color_48B853.
     */
    fun buildProgressText(
        nameText: String,
        numerator: Int,
        denominator: Int,
        @ColorInt nameColor: Int?,
    ): SpannedString {
        return SpannedString(SpannableStringBuilder().apply {
            var rangeStart: Int
            var range: SpannableStringBuilder
            rangeStart = length
            // append returns this same builder, so range.length is the new total length and marks
            // the end of the segment just added.
            range = append("$nameText：")
            arrayOf(
                AbsoluteSizeSpan(12, true),
                ForegroundColorSpan(nameColor ?: context.colorOf(R.color.black))
            ).forEach {
                // Under INCLUSIVE_EXCLUSIVE, text inserted at a segment's start takes these spans,
                // while text appended at its end does not.
                setSpan(it, rangeStart, range.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            rangeStart = length
            range = append("$numerator/$denominator")
            arrayOf(
                AbsoluteSizeSpan(12, true),
                ForegroundColorSpan(context.colorOf(R.color.color_48B853))
            ).forEach {
                setSpan(it, rangeStart, range.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        })
    }

    /**
     * Only the TRANSPARENT theme can get the transparent drawable. It gets it when the user is
     * VIP, when the theme is not in WidgetStyles.transparentStyles, or in preview mode. A null
     * theme and every other theme get the white rounded shape.
     */
    fun applyBackground(
        binding: GenshinNoteBinding,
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
