/*
 * Lists three theme swatches, each a pair of color resources painted as a top-to-bottom gradient.
 * The item at initSelectedIndex starts selected. bindItem reports the position, not the colors, to
 * onThemeSelected. Each view holder's border gets a fixed outlined drawable once at creation. The
 * convert methods repaint the content with 8f or 12f and set its margin to 5dp or 0.
 */
package countdown.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.belvinor.android.box.databinding.ListItemCountDownThemeBinding
import app.ui.updateAllMargin
import app.ui3.dipToPixels
import app.widget10.ShapeDrawables
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import ui.selector.SelectableBindingAdapter
import ui.selector.SelectorInfo

class ThemeAdapter(
  initSelectedIndex: Int, private val onThemeSelected: (Int) -> Unit
) : SelectableBindingAdapter<Pair<Int, Int>, ListItemCountDownThemeBinding>() {

  /**
   * Any initSelectedIndex outside 0..2 leaves no item selected, since no index matches it.
   */
  init {
    setNewInstance(
      listOf(
        R.color.background_gray to R.color.background_gray,
        R.color.dark_brown to R.color.dark_brown,
        R.color.color_FF8E8D to R.color.color_FFB27C,
      ).mapIndexed { index, pair ->
        SelectorInfo(index == initSelectedIndex, pair)
      }.toMutableList()
    )
  }

  /**
   * The border drawable does not depend on the item, so it is set once per view holder instead of
   * on every bind.
   */
  override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
    (viewHolder as SimpleBindingViewHolder<*>).getView<View>(R.id.border).background =
      ShapeDrawables.createBorderDrawable(
        R.color.transparent,
        12f,
        3f,
        R.color.color_403B39
      )
  }

  override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemCountDownThemeBinding =
    ListItemCountDownThemeBinding::inflate

  override fun update(
    item: SelectorInfo<Pair<Int, Int>>,
    helper: SimpleBindingViewHolder<ListItemCountDownThemeBinding>
  ): ListItemCountDownThemeBinding.() -> Unit = {}

  /**
   * Callers receive an index into the list above, so tapping the third swatch (orange gradient
   * pair) gives 2.
   */
  override fun bindItem(
    item: SelectorInfo<Pair<Int, Int>>,
    position: Int
  ) = onThemeSelected(position)

  override fun convertUnselected(
    holder: BaseViewHolder,
    item: SelectorInfo<Pair<Int, Int>>
  ) {
    val content = holder.getView<View>(R.id.content)
    content.background = ShapeDrawables.createGradientDrawable(
      12f,
      12f,
      item.info.first,
      item.info.second,
      GradientDrawable.Orientation.TOP_BOTTOM
    )
    // With no margin, the content covers the border view.
    content.updateAllMargin(0.dipToPixels(content.context))
  }

  override fun convertSelected(
    holder: BaseViewHolder,
    item: SelectorInfo<Pair<Int, Int>>
  ) {
    val content = holder.getView<View>(R.id.content)
    content.background = ShapeDrawables.createGradientDrawable(
      8f,
      8f,
      item.info.first,
      item.info.second,
      GradientDrawable.Orientation.TOP_BOTTOM
    )
    // The 5dp inset leaves room for the border drawable behind the content to show around it.
    content.updateAllMargin(5.dipToPixels(content.context))
  }
}
