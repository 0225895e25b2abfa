package ext

import app.holder.CornerRadiusBox

/**
 * The eight values GradientDrawable.setCornerRadii takes: an x and y radius per corner, in the
 * order top-left, top-right, bottom-right, bottom-left.
 */
fun CornerRadiusBox.toCornerRadii(): FloatArray = floatArrayOf(
    topLeft, topLeft,
    topRight, topRight,
    bottomRight, bottomRight,
    bottomLeft, bottomLeft
)
