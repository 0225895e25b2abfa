/*
 * Inflates a search list row whose root view is a TextView, and returns that view as both the
 * row's root and its text field.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.box.picai.R
import io.belvinor.android.box.databinding.ListItemSearchBinding

object ListItemSearchInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListItemSearchBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ListItemSearchBinding {
        val root = inflater.inflate(R.layout.list_item_search, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        if (root == null) {
            throw NullPointerException("rootView")
        }
        // The cast throws ClassCastException if the row layout's root is not a TextView.
        val root_ = root as TextView
        return ListItemSearchBinding(root_, root_)
    }
}
