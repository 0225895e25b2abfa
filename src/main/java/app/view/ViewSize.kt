package app.view

import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's layout height, keeping its other layout params; a view without params gets
 * match-parent width.
 */
fun View.setViewSize(height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    layoutParams = params
}
