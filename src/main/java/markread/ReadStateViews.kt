package markread

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.box.picai.R

/**
 * The list's read-state handler: one per RecyclerView, kept in a view tag.
 */
fun RecyclerView.createOrGetReadStateHandler(): MarkReadManager =
    getTag(R.id.widget_rv_read_state_handler) as? MarkReadManager
        ?: MarkReadManager(this).also { setTag(R.id.widget_rv_read_state_handler, it) }

/**
 * The item's visibility tracker: one per child view, created on first use and kept in a view tag.
 */
val View.visibilityTracker: ItemVisibilityTracker
    get() = getTag(R.id.widget_item_visibility_tracker) as? ItemVisibilityTracker
        ?: ItemVisibilityTracker(this).also { setTag(R.id.widget_item_visibility_tracker, it) }
