package app.util

import app.holder.CornerRadiusBox

/**
 * The corners as GradientDrawable.setCornerRadii takes them: an x and a y radius per corner, in
 * the order top-left, top-right, bottom-right, bottom-left.
 */
fun CornerRadiusBox.toRadii(): FloatArray = floatArrayOf(
    topLeft, topLeft,
    topRight, topRight,
    bottomRight, bottomRight,
    bottomLeft, bottomLeft,
)
