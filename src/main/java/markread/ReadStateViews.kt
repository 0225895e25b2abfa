package markread

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.GeneralUtils
import com.box.picai.R

/**
 * The list's read-state handler: one per RecyclerView, kept in a view tag.
 */
fun RecyclerView.createOrGetReadStateHandler(): MarkReadManager =
    GeneralUtils.getReadStateHandler(this)

/**
 * The item's visibility tracker: one per child view, created on first use and kept in a view tag.
 */
val View.visibilityTracker: ItemVisibilityTracker
    get() = getTag(R.id.widget_item_visibility_tracker) as? ItemVisibilityTracker
        ?: ItemVisibilityTracker(this).also { setTag(R.id.widget_item_visibility_tracker, it) }
