/*
 * A Selector item showing a title that is read from the first styleable attribute. The title
 * starts grey. When Selector reports a selection change, the title turns black or back to grey and
 * a check image is shown or hidden.
 */
package io.belvinor.android.box.ui.widget

import app.util.useAttrs
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.box.picai.R
import databinding.ViewItemShiciSelectorBinding
import com.box.picai.R.styleable
import io.belvinor.android.box.util.widget.Selector
import app.util.UiHelper

class ShiciTitleSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyle: Int = 0
) : Selector(context, attrs, defStyle) {

    private val binding: ViewItemShiciSelectorBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_item_shici_selector, this)
        // The inflated layout is taken as child 0, which assumes the view has no earlier children.
        binding = ViewItemShiciSelectorBinding.bind(getChildAt(0))
        useAttrs(attrs, styleable.ShiciTitleSelectorView) {
            binding.tvText.text = it.getString(0) ?: ""
        }
        // Only the text colour is set at start, so the check image keeps the visibility set in the
        // layout until the first selection change.
        binding.tvText.setTextColor(context.getColor(R.color.color_cccccc))
    }

    override fun onSelectionChanged(selected: Boolean) {
        binding.tvText.setTextColor(
            context.getColor(if (selected) R.color.black else R.color.color_cccccc)
        )
        binding.ivSelected.isVisible = selected
    }
}
