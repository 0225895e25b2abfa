package app.util

import app.holder.CornerRadiusBox

/**
 * The radii as GradientDrawable.setCornerRadii wants them: an x/y pair per corner, in the order
 * top-left, top-right, bottom-right, bottom-left.
 */
fun CornerRadiusBox.toRadii(): FloatArray = floatArrayOf(
    topLeft, topLeft,
    topRight, topRight,
    bottomRight, bottomRight,
    bottomLeft, bottomLeft,
)
