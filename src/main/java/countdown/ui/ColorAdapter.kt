/*
 * Shows a row of font color choices: a color-pane item at position 0 followed by six preset color
 * resources. buildItems marks the preset whose resolved color equals selectedColor, or the first
 * item if none match. It runs when the adapter is attached and again from selectColor. bindItem on
 * position 0 opens a color picker dialog, and on any other position it passes the resolved color
 * to onColorSelected. convertSelected and convertUnselected swap margins between the content and
 * border views so the chosen swatch is shown inset.
 */
package countdown.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.belvinor.android.box.databinding.ListItemCountDownFontColorBinding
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

class ColorAdapter(
  var selectedColor: Int,
  private val onColorSelected: (Int) -> Unit
) : SelectableBindingAdapter<Int, ListItemCountDownFontColorBinding>() {
  /**
   * buildItems resolves color resources through context, so the list is built once the adapter is
   * attached to a RecyclerView rather than in the constructor.
   */
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    buildItems()
  }

  override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemCountDownFontColorBinding =
    ListItemCountDownFontColorBinding::inflate

  override fun bindItem(
    item: SelectorInfo<Int>,
    position: Int
  ) {
      // The first item opens a picker for a custom color
      if (position == 0){
          val builder = ColorPickerDialog.Builder(context)
          // The colorpickerview library stores the picker's state under this preference name, so
          // the dialog can reopen with its last position.
          builder.colorPickerView?.setPreferenceName("MyColorPickerDialog")
          builder.setPositiveButton(context.getString(R.string.dialog_confirm_text),
              ConfirmListener(this))
          builder.setNegativeButton(context.getString(R.string.dialog_cancel_text), CancelListener())
          builder.attachAlphaSlideBar(true)
          builder.attachBrightnessSlideBar(true)
          builder.setBottomSpace(12)
          // AlertDialog buttons exist only after the dialog is shown, so the button colors are set
          // after show().
          val dialog = builder.show()
          dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
              ContextCompat.getColor(
                  dialog.context,
                  R.color.black
              )
          )
          dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
              ContextCompat.getColor(
                  dialog.context,
                  R.color.black
              )
          )
      } else {
          // item.info is a color resource id, so colorOf turns it into a color int before the
          // callback gets it.
          onColorSelected(item.info.colorOf(context))
      }
  }

  /**
   * When selected, the content is inset by 5dp and the border margin is cleared. When unselected,
   * the content fills the cell and the border gets margin 1.
   */
  override fun convertSelected(
    holder: BaseViewHolder,
    item: SelectorInfo<Int>
  ) {
    val content = holder.getView<View>(R.id.content)
    applyBackground(content, item)
    content.updateAllMargin(5.dipToPixels(content.context)
    )
    holder.getView<View>(R.id.border).updateAllMargin(0)
  }

  override fun convertUnselected(
    holder: BaseViewHolder,
    item: SelectorInfo<Int>
  ) {
    val content = holder.getView<View>(R.id.content)
    applyBackground(content, item)
    content.updateAllMargin(0)
    holder.getView<View>(R.id.border).updateAllMargin(1)
  }

  /**
   * Returns an empty block, so all visual state comes from the convert methods.
   */
  override fun update(
    item: SelectorInfo<Int>,
    helper: SimpleBindingViewHolder<ListItemCountDownFontColorBinding>
  ): ListItemCountDownFontColorBinding.() -> Unit = {}

  /**
   * For example, if selectedColor equals the resolved white, only the white item is selected. A
   * custom color that matches no preset leaves the pane item selected through the fallback.
   */
  private fun buildItems() {
    setNewInstance(
      listOf(
          R.drawable.ic_color_pane,
        R.color.color_403B39,
        R.color.white,
        R.color.color_87807D,
        R.color.color_FF6746,
          R.color.color_D5D8F4,
      R.color.color_3080E9

      ).map { color ->
        if (color == R.drawable.ic_color_pane){
          // The pane entry is a drawable id, so it is never compared against selectedColor and
          // only becomes selected through the fallback.
          SelectorInfo(false, color)
        } else {
          SelectorInfo(
          color.colorOf(context) == selectedColor,
          color
        )
        }

      }.toMutableList().apply {
        // Fall back to the first item when no preset matches the current color
        if (!any { it.selected }) {
          this[0].apply {
            selected = true
          }
        }
      }
    )
  }

  /**
   * Rebuilds the list so the selection marks follow the new color, then reports the color.
   */
  fun selectColor(color: Int) {
    selectedColor = color
    buildItems()
    onColorSelected(color)
  }

  /**
   * White alone gets an extra 1f stroke in light_brown. The pane uses its drawable directly. Every
   * other color gets a border drawable with the same 16f value.
   */
  private fun applyBackground(
    content: View,
    info: SelectorInfo<Int>
  ) {
    when (info.info) {
        R.color.white -> {
        content.background = ShapeDrawables.createBorderDrawable(
          info.info,
          16f,
          1f,
          R.color.light_brown
        )
      }
        R.drawable.ic_color_pane->{
            content.setBackgroundResource( info.info)
        }
      else -> {
        content.background = ShapeDrawables.createBorderDrawable(
          info.info,
          16f
        )
      }
    }
  }
}
