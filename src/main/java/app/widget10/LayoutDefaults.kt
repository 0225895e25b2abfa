package app.widget10

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * These are single shared instances, so mutating them changes every view that uses them.
 */
@JvmField
val matchWrapParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

@JvmField
val matchParentParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT
)

/** Object form for callers that write `LayoutDefaults.matchWrapParams`; also single shared instances. */
object LayoutDefaults {
    @JvmField
    val matchWrapParams = app.widget10.matchWrapParams

    /** A frame that fills its parent (used as the root of views drawn into a bitmap). */
    @JvmField
    val frameParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /** A full-width row in a vertical LinearLayout. */
    @JvmField
    val itemParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}
