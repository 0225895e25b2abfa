package views

import android.view.View
import android.view.ViewGroup

/** Shows this view when [block] is true (hides it otherwise) and returns it only when shown. */
fun <T : View> T.takeIfVisible(block: () -> Boolean): T? {
    val visible = block()
    visibility = if (visible) View.VISIBLE else View.GONE
    return if (visible) this else null
}

/** Changes the named margins; a null one keeps its value. Views without margins are left as they are. */
fun View.updateMargin(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = start ?: params.marginStart
    params.topMargin = top ?: params.topMargin
    params.marginEnd = end ?: params.marginEnd
    params.bottomMargin = bottom ?: params.bottomMargin
    layoutParams = params
}
