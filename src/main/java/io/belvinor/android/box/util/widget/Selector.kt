/*
 * Base for clickable ConstraintLayout items tied to a SelectorGroup. bindGroup stores the group
 * and its tags. A click reports this item to the group's listener and records it in the group's
 * selectors map. Subclasses react to selection state through onSelectionChanged.
 */
package io.belvinor.android.box.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.task.SelectorGroup

@StabilityInferred(parameters = 0)
abstract class Selector : ConstraintLayout, View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The view is its own click listener, so a later setOnClickListener call replaces this one
        // and stops group reporting.
        setOnClickListener(this)
    }

    private var group: SelectorGroup? = null

    private var groupTag: String? = null

    var selectorTag: String = ""

    fun bindGroup(groupTag: String?, group: SelectorGroup?, selectorTag: String) {
        this.group = group
        this.groupTag = groupTag
        this.selectorTag = selectorTag
    }

    /**
     * With no group bound, a click does nothing. The listener is called before the map entry is
     * stored, and a null groupTag is stored under the empty string.
     */
    override fun onClick(v: View) {
        group?.let {
            it.selectListener?.onSelect(this)
            it.selectors[groupTag.orEmpty()] = this
        }
    }

    /**
     * onSelectionChanged runs only when the state actually flips, so repeating setSelected(true)
     * notifies once.
     */
    override fun setSelected(selected: Boolean) {
        if (isSelected != selected) {
            super.setSelected(selected)
            onSelectionChanged(selected)
        } else {
            super.setSelected(selected)
        }
    }

    protected abstract fun onSelectionChanged(selected: Boolean)

    fun getGroupTag(): String? = groupTag
}
