/*
 * Lists the watermark background themes a user can pick for a widget style and reports the picked
 * theme. The list is built once at construction: DEFAULT and TRANSPARENT always, MIUI_13 only on
 * MIUI for certain styles, and SHORTCUT_THEME_2 only for the "shortcut" style. Each item is
 * inflated with a hand-written view lookup and labelled by ThemeItemBinder. Selection changes only
 * the content margin.
 */
package theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.viewbinding.ViewBindings
import app.data.WatermarkTheme
import app.data.WatermarkTheme.DEFAULT
import app.data.WatermarkTheme.MIUI_13
import app.data.WatermarkTheme.SHORTCUT_THEME_2
import app.data.WatermarkTheme.TRANSPARENT
import app.databinding.FrameImageTextBinding
import app.ui.updateAllMargin
import app.ui3.dipToPixels
import app.widget10.CpuInfoReader
import app.widget10.ShapeDrawables
import app.widget10.WidgetStyles
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import ui.selector.SelectableBindingAdapter
import ui.selector.SelectorInfo

class ThemeListAdapter(
    style: String, selected: WatermarkTheme, private val onSelected: (WatermarkTheme) -> Unit
) : SelectableBindingAdapter<WatermarkTheme, FrameImageTextBinding>() {

    /**
     * For example, style "shortcut" on a device where isMiui() is false gives [DEFAULT,
     * TRANSPARENT, SHORTCUT_THEME_2].
     */
    init {
        val themes = mutableListOf(DEFAULT, TRANSPARENT)
        if (CpuInfoReader.isMiui() && style in WidgetStyles.fiwocoWidgetStyles) {
            themes.add(MIUI_13)
        }
        if (style == "shortcut") {
            themes.add(SHORTCUT_THEME_2)
        }
        // Only items equal to selected are marked. If selected is not in the list, nothing starts
        // selected, because there is no fallback.
        items = themes.map { SelectorInfo(it == selected, it) }.toMutableList()
    }

    override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> FrameImageTextBinding =
        BackgroundItemInflater

    override fun bindItem(item: SelectorInfo<WatermarkTheme>, position: Int) {
        // Any tap reports the theme, including a tap on the item that is already selected.
        onSelected(item.info)
    }

    override fun convertUnselected(holder: BaseViewHolder, item: SelectorInfo<WatermarkTheme>) {
        val contentView = holder.getView<View>(R.id.content)
        contentView.updateAllMargin(0.dipToPixels(contentView.context))
    }

    override fun convertSelected(holder: BaseViewHolder, item: SelectorInfo<WatermarkTheme>) {
        val contentView = holder.getView<View>(R.id.content)
        // The selected item's content is inset by 5dp on every side, against 0 when unselected.
        contentView.updateAllMargin(5.dipToPixels(contentView.context))
    }

    override fun update(
        item: SelectorInfo<WatermarkTheme>,
        helper: SimpleBindingViewHolder<FrameImageTextBinding>
    ): (FrameImageTextBinding) -> Unit = ThemeItemBinder(item, this)

    private object BackgroundItemInflater : (LayoutInflater, ViewGroup, Boolean) -> FrameImageTextBinding {
        // Inflates the item layout and looks up each required child view
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachParent: Boolean): FrameImageTextBinding {
            // The view is inflated unattached and added to the parent by hand only when
            // attachParent is true.
            val view = inflater.inflate(R.layout.list_item_widget_background, parent, false)
            if (attachParent) {
                parent.addView(view)
            }
            // missingId moves forward after each view is found, so it always names the first
            // required view that is missing: border, content, ivVipCrown, then tvText.
            var missingId = R.id.border
            val border = ViewBindings.findChildViewById<View>(view, R.id.border)
            if (border != null) {
                missingId = R.id.content
                // The content view must exist, but only border, ivVipCrown and tvText are passed
                // to the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.content) != null) {
                    missingId = R.id.ivVipCrown
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivVipCrown)
                    if (imageView != null) {
                        missingId = R.id.tvText
                        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tvText)
                        if (textView != null) {
                            return FrameImageTextBinding(view as FrameLayout, border, imageView, textView)
                        }
                    }
                }
            }
            // The exception message carries the resource name, not the raw id, so a layout that
            // lacks a view can be identified.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    private class ThemeItemBinder(
        private val item: SelectorInfo<WatermarkTheme>,
        private val adapter: ThemeListAdapter
    ) : (FrameImageTextBinding) -> Unit {
        /**
         * The border is redrawn on every bind, and the item's selection state has no effect on it.
         */
        override fun invoke(binding: FrameImageTextBinding) {
            binding.dividerView.background = ShapeDrawables.createBorderDrawable(
                R.color.transparent, 12f, 3f, R.color.color_403B39
            )
            binding.textView.text = when (item.info) {
                TRANSPARENT -> adapter.context.getString(R.string.text_transparent)
                // The MIUI_13 label is a fixed string. SHORTCUT_THEME_2 falls through to the
                // default label, the same as DEFAULT.
                MIUI_13 -> "MIUI13"
                else -> adapter.context.getString(R.string.text_default)
            }
            // The image view shows only when the theme is one of WidgetStyles.transparentStyles.
            binding.imageView.isGone = item.info !in WidgetStyles.transparentStyles
        }
    }
}
