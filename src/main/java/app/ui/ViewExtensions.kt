/*
 * View helpers for visibility from a Boolean block, partial margin updates and size changes;
 * takeIfVisible and the margin helpers build on visibleOrGone and updateMargin.
 */
@file:JvmName("ViewExtensions")

package app.ui

import android.view.View
import android.view.ViewGroup

/**
 * Returns the block's result after setting VISIBLE for true and GONE for false.
 */
fun View.visibleOrGone(block: () -> Boolean) = block().also {
    visibility = if (it) View.VISIBLE else View.GONE
}

fun View.updateMargin(
    start: Int?,
    top: Int?,
    end: Int?,
    bottom: Int?
) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        marginStart = start ?: marginStart
        topMargin = top ?: topMargin
        marginEnd = end ?: marginEnd
        bottomMargin = bottom ?: bottomMargin
    }?.let {
        // Reassigning layoutParams makes the view apply the new margins; views without margin
        // params stay unchanged.
        layoutParams = it
    }
}

fun View.updateAllMargin(
    all: Int
) {
    updateMargin(all, all, all, all)
}

fun <T : View> T.takeIfVisible(block: () -> Boolean): T? {
    return if (visibleOrGone(block)) {
        this
    } else {
        null
    }
}

fun View.setSize(w: Int? = null, h: Int? = null) {
    w?.let {
        layoutParams.width = it
    }

    h?.let {
        layoutParams.height = it
    }

    requestLayout()
}

/**
 * Replaces the top and bottom margins; a null argument keeps the current margin.
 */
fun View.setVerticalMargin(top: Int? = null, bottom: Int? = null) {
    updateMargin(null, top, null, bottom)
}
