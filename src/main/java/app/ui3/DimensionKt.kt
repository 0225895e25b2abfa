/*
 * Converts dp values and dimension resources to pixels using the display density. Note that the
 * Float variants take the Context as their first parameter.
 */
@file:JvmName("DimensionKt")

package app.ui3

import android.content.Context
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

fun dimenToPixelSize(@DimenRes id: Int, context: Context): Int =
    context.resources.getDimensionPixelSize(id)

/**
 * Rounds to the nearest pixel, so 3 dip at density 2.625 is 7.875, which gives 8.
 */
fun dipToPixels(dip: Int, context: Context): Int = dipToFloat(dip, context).roundToInt()
fun dipFToPixels(context: Context, dip: Float): Int = dipFToFloat(context, dip).roundToInt()

fun dipToFloat(dip: Int, context: Context): Float =
    dip * context.resources.displayMetrics.density

fun dipFToFloat(context: Context, dip: Float): Float =
    dip * context.resources.displayMetrics.density

/** This many dp in pixels, unrounded. */
fun Int.dipToPx(context: Context): Float = dipToFloat(this, context)
