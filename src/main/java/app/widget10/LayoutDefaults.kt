package app.widget10

import android.view.ViewGroup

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
