/*
 * Keeps one selected Selector per group tag in a map keyed by that tag. The listener that
 * setupListener installs deselects the stored selector of the clicked one's group before selecting
 * the new one. Every select call reports to the optional change listener.
 */
package app.task

import io.belvinor.android.box.util.widget.Selector

class SelectorGroup {
    internal val selectors = HashMap<String, Selector>()
    var selectListener: SelectListener? = null
    var changeListener: ChangeListener? = null

    fun setupListener() {
        this.selectListener = SelectListenerImpl()
    }

    fun select(canSelect: Boolean, selector: Selector?) {
        if (selector == null) {
            return
        }
        if (canSelect) {
            // A null group tag becomes the empty-string key, so all untagged selectors share one
            // entry.
            this.selectors[selector.getGroupTag().orEmpty()] = selector
        }
        // Deselecting leaves the map entry in place.
        selector.isSelected = canSelect

        changeListener?.onSelectChanged(selector.selectorTag, canSelect)
    }

    interface SelectListener {
        fun onSelect(curSelector: Selector)
    }

    fun interface ChangeListener {
        fun onSelectChanged(selectorTag: String, canSelect: Boolean)
    }

    inner class SelectListenerImpl : SelectListener {
        override fun onSelect(curSelector: Selector) {
            this@SelectorGroup.selectors[curSelector.getGroupTag().orEmpty()]?.isSelected = false
            select(true, curSelector)
        }
    }
}
