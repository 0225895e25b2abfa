/*
 * Tracks one item view's read state by turning list-level events into flags on a
 * MarkReadItemState. Event 0 carries the list's visible rect and sets visible from the item's
 * visible fraction on each axis. Event 1 carries a Boolean that sets focused. Each event ends with
 * update, which recomputes the combined flags.
 */
package markread

import android.graphics.Rect
import android.view.View
import kotlin.math.max
import kotlin.math.min

class ItemVisibilityTracker(private val view: View) {

    // Read state changes are not acted on here.
    val state = MarkReadItemState { }

    /**
     * Both thresholds are zero, so any positive visible fraction on both axes counts as visible.
     */
    private var thresholds = 0f to 0f

    fun dispatchVisibility(event: Int, data: Any?) {
        when (event) {
            // Visible rect of the list after a scroll
            0 -> {
                // Data that is not a Rect is ignored, and the state is left unchanged.
                val parentRect = data as? Rect ?: return
                val widthRatio = getVisibleRatio(parentRect, horizontal = true)
                val heightRatio = getVisibleRatio(parentRect, horizontal = false)
                state.visible = widthRatio > thresholds.first && heightRatio > thresholds.second
                state.update()
            }
            // Window visibility
            1 -> {
                // Data that is not a Boolean is ignored. MarkReadManager sends its combined
                // readable flag here, not raw focus.
                state.focused = data as? Boolean ?: return
                state.update()
            }
        }
    }

    private fun getVisibleRatio(parentRect: Rect, horizontal: Boolean): Float {
        val originSize = if (horizontal) view.width else view.height
        val parentSize = if (horizontal) parentRect.width() else parentRect.height()

        // A zero-size item or an empty rect gives 0, which never exceeds the zero threshold, so
        // the item counts as not visible.
        if (originSize <= 0 || parentSize <= 0) return 0f

        // The item's parent-relative edges are clamped to 0..parentSize. For example, height 100,
        // top -40, bottom 60 and rect height 500 give (60-0)/100 = 0.6. With top 600 and bottom
        // 700, the result is (500-600)/100 = -1, which fails the threshold.
        val visibleLeftEdge = max(0, if (horizontal) view.left else view.top)
        val visibleRightEdge = min(
            parentSize,
            if (horizontal) view.right else view.bottom
        )

        return (visibleRightEdge - visibleLeftEdge).toFloat() / originSize
    }

}
