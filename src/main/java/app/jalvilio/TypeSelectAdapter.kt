/*
 * A single-select list adapter for type strings. Each row's text is the item's info. Selected rows
 * get a 2F border in FFD66B, unselected rows get only the F8F8F8 background, and both use a corner
 * value of 8F. Picking a row forwards its string to onSelect.
 */
package app.jalvilio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.widget10.createBorderDrawable
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.databinding.ListItemNormalTextSelectBinding
import ui.selector.SelectableBindingAdapter
import ui.selector.SelectorInfo

class TypeSelectAdapter(onSelect: TypeSelectListener) :
    SelectableBindingAdapter<String, ListItemNormalTextSelectBinding>() {

    /**
     * Stored as a plain function type, so any (String) -> Unit can replace TypeSelectListener
     * here.
     */
    val onSelect: (String) -> Unit = onSelect

    override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemNormalTextSelectBinding =
        ListItemNormalTextSelectBinding::inflate

    /**
     * Only the info string is forwarded; the position is ignored.
     */
    override fun onItemSelected(item: SelectorInfo<String>, position: Int) {
        onSelect.invoke(item.info)
    }

    override fun update(
        item: SelectorInfo<String>,
        helper: SimpleBindingViewHolder<ListItemNormalTextSelectBinding>
    ): ListItemNormalTextSelectBinding.() -> Unit {
        // ItemBinder is a (Binding) -> Unit, which Kotlin accepts wherever a Binding.() -> Unit
        // receiver lambda is expected.
        return ItemBinder(item)
    }

    override fun convertUnselected(helper: BaseViewHolder, item: SelectorInfo<String>) {
        helper.getView<View>(R.id.layContent).background = createBorderDrawable(
            R.color.color_F8F8F8,
            8F
        )
    }

    /**
     * This differs from convertUnselected only in the extra border width and color arguments.
     */
    override fun convertSelected(helper: BaseViewHolder, item: SelectorInfo<String>) {
        helper.getView<View>(R.id.layContent).background = createBorderDrawable(
            R.color.color_F8F8F8,
            8F,
            2F,
            R.color.color_FFD66B
        )
    }

    /**
     * Holds the row's item so that the text can be written when the binding is applied.
     */
    private class ItemBinder(
        val item: SelectorInfo<String>
    ) : (ListItemNormalTextSelectBinding) -> Unit {
        override fun invoke(binding: ListItemNormalTextSelectBinding) {
            binding.tvContent.text = item.info
        }
    }
}
