/*
 * Shows an age string between a prefix and a postfix label, with one WheelItemView per character,
 * so each changed character rolls to its new value. Setting userAge updates the existing items in
 * place, or rebuilds them all when the length changes.
 */
package io.belvinor.android.box.ui.birth.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.LayoutUserAgeViewBinding

class UserAgeView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0) {

    private val binding: LayoutUserAgeViewBinding
    private val itemsContainer: LinearLayout

    /**
     * Runs only on newly built items and before their first setPendingItem, so height or font
     * changes apply before the item creates its text views.
     */
    var resetWheelItemAttributesBlock: ((WheelItemView) -> Unit)? = null

    fun setPreText(text: String) {
        binding.tvPrefix.text = text
    }

    /**
     * setTextSize(Float) treats the size as sp.
     */
    fun setPreTextSizeSp(textSize: Float) {
        binding.tvPrefix.setTextSize(textSize)
    }

    fun setPostText(text: String) {
        binding.tvPostfix.text = text
    }

    fun setPostTextSizeSp(textSize: Float) {
        binding.tvPostfix.setTextSize(textSize)
    }

    var userAge: String = ""
        @Synchronized
        set(value) {
            field = value
            val chars = value.toCharArray()
            var keep = true
            // E.g. going from "9.999999999" to "10.000000000" changes 11 characters to 12, so
            // every item is rebuilt.
            if (itemsContainer.childCount != chars.size) {
                keep = false
                itemsContainer.removeAllViews()
            }
            // Reuse the existing items when the length is unchanged.
            for (i in chars.indices) {
                val s = chars[i].toString()
                if (keep) {
                    val childView = itemsContainer.getChildAt(i)
                    (childView as WheelItemView).setPendingItem(s)
                } else {
                    val wheelItemView = WheelItemView(context)
                    val itemViewParams =
                        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    resetWheelItemAttributesBlock?.invoke(wheelItemView)
                    wheelItemView.setPendingItem(s)
                    itemsContainer.addView(wheelItemView, itemViewParams)
                }
            }
        }

    init {
        binding = LayoutUserAgeViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        itemsContainer = binding.itemsContainer
    }

}
