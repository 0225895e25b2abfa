package app.util

/** This value limited to the range [min]..[max]. */
fun Float.clamp(min: Float, max: Float): Float = coerceIn(min, max)

/** This value limited to the range [min]..[max]. */
fun Int.clamp(min: Int, max: Int): Int = coerceIn(min, max)
