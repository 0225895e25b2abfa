/*
 * Lists font colours for a countdown widget, with a colour-picker entry first and then seven
 * preset colour resources. loadColors turns the resource list into selectable items, marking the
 * one whose resolved colour equals selectedColor. It runs when the adapter is attached and again
 * from selectColor. Tapping the first item opens a ColorPickerDialog. Tapping any other item
 * passes its resolved colour to onColorSelected. The selected and unselected states differ only in
 * margins and in whether the border view shows.
 */
package theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CountDownFontColorItemBinding
import app.ui.updateAllMargin
import app.ui3.colorOf
import app.ui3.dipToPixels
import app.widget10.ShapeDrawables
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.skydoves.colorpickerview.ColorPickerDialog
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import ui.selector.SelectableBindingAdapter
import ui.selector.SelectorInfo

/**
 * selectedColor holds a resolved colour value, not a resource id, and may be null.
 */
class ColorListAdapter(
    private var selectedColor: Int?, private val onColorSelected: (Int?) -> Unit
) : SelectableBindingAdapter<Int, CountDownFontColorItemBinding>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        loadColors()
    }

    override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> CountDownFontColorItemBinding =
        ColorItemInflater

    override fun bindItem(item: SelectorInfo<Int>, position: Int) {
        // Position 0 is always the picker entry, because loadColors puts R.drawable.ic_color_pane
        // first.
        if (position == 0) {
            val dialog = ColorPickerDialog.Builder(context).apply {
                this.colorPickerView?.preferenceName = "MyColorPickerDialog"
                setPositiveButton(this@ColorListAdapter.context.getString(R.string.dialog_confirm_text), ColorConfirmAction(this@ColorListAdapter))
                setNegativeButton(this@ColorListAdapter.context.getString(R.string.dialog_cancel_text), ColorCancelAction())
                setBottomSpace(12)
                attachBrightnessSlideBar(true)
                attachAlphaSlideBar(true)
            }.show()

            // The button colours are set after show(), once the dialog has created its buttons.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    dialog.context,
                    R.color.black
                )
            )
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(dialog.context, R.color.black)
            )
        } else {
            // Preset items carry a resource id, so the id is resolved to an actual colour before
            // it is reported.
            onColorSelected(item.info.colorOf(context))
        }
    }

    override fun convertUnselected(holder: BaseViewHolder, item: SelectorInfo<Int>) {
        holder.getView<View>(R.id.content).apply {
            applyColorBackground(this, item)
            updateAllMargin(0)
        }
        holder.getView<View>(R.id.border).apply {
            isVisible = false
            updateAllMargin(1)
        }
    }

    override fun convertSelected(holder: BaseViewHolder, item: SelectorInfo<Int>) {
        holder.getView<View>(R.id.content).apply {
            applyColorBackground(this, item)
            // Shrinking the swatch by 5dp on every side leaves a gap that the now visible border
            // view fills.
            updateAllMargin(5.dipToPixels(context))
        }
        holder.getView<View>(R.id.border).apply {
            isVisible = true
            updateAllMargin(0)
        }
    }

    private fun loadColors() {
        // Order matters: the picker entry must come first for bindItem's position check and for
        // the fallback below.
        val colors = listOf(
            R.drawable.ic_color_pane,
            R.color.color_403B39,
            R.color.white,
            R.color.color_403B39_80,
            R.color.color_87807D,
            R.color.color_FF6746,
            R.color.color_D5D8F4,
            R.color.color_3080E9
        )
        items = colors.map { res ->
            SelectorInfo(
                selected = res != R.drawable.ic_color_pane && res.colorOf(context) == selectedColor,
                info = res
            )
        }.toMutableList().apply {
            // No preset color matches: select the color picker entry
            if (all { !it.selected }) {
                first().selected = true
            }
        }
    }

    /**
     * Rebuilds the items so the selection mark follows the new colour, then reports the colour
     * through the same callback as a preset tap.
     */
    fun selectColor(color: Int?) {
        selectedColor = color
        loadColors()
        onColorSelected(color)
    }

    private fun applyColorBackground(view: View, item: SelectorInfo<Int>) {
        when (item.info) {
            // White alone gets an extra 1f outline in R.color.light_brown on top of the 16f shape.
            R.color.white -> {
                view.background = ShapeDrawables.createBorderDrawable(
                    item.info, 16f, 1f, R.color.light_brown
                )
            }
            R.drawable.ic_color_pane -> {
                // The picker entry shows its own drawable rather than a colour shape.
                view.setBackgroundResource(item.info)
            }
            else -> {
                view.background = ShapeDrawables.createBorderDrawable(item.info, 16f)
            }
        }
    }

    /**
     * Every visual change happens in convertSelected and convertUnselected, so the binding update
     * does nothing.
     */
    override fun update(
        item: SelectorInfo<Int>,
        helper: SimpleBindingViewHolder<CountDownFontColorItemBinding>
    ): (CountDownFontColorItemBinding) -> Unit = ColorItemNoopUpdater

    private object ColorItemInflater : (LayoutInflater, ViewGroup, Boolean) -> CountDownFontColorItemBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachParent: Boolean): CountDownFontColorItemBinding {
            return CountDownFontColorItemBinding.inflate(inflater, parent, attachParent)
        }
    }

    private object ColorItemNoopUpdater : (CountDownFontColorItemBinding) -> Unit {
        override fun invoke(binding: CountDownFontColorItemBinding) = Unit
    }
}
