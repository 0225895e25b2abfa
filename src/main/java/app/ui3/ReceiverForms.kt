package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

// The helpers of DimensionKt.kt and ContextKt.kt in the two receiver forms the screens call them
// in: on the number or resource id (`20.dipToPixels(context)`) and on the Context
// (`context.dipToPixels(20)`). Each one hands over to the plain function.

fun Int.dipToPixels(context: Context): Int = dipToPixels(this, context)
fun Context.dipToPixels(dip: Int): Int = dipToPixels(dip, this)

fun Int.dipToFloat(context: Context): Float = dipToFloat(this, context)
fun Context.dipToFloat(dip: Int): Float = dipToFloat(dip, this)

fun Context.dipFToPixels(dip: Float): Int = dipFToPixels(this, dip)
fun Context.dipFToFloat(dip: Float): Float = dipFToFloat(this, dip)

fun @receiver:DimenRes Int.dimenToPixelSize(context: Context): Int = dimenToPixelSize(this, context)
fun Context.dimenToPixelSize(@DimenRes id: Int): Int = dimenToPixelSize(id, this)

fun @receiver:ColorRes Int.colorOf(context: Context): Int = colorOf(this, context)
fun Context.colorOf(@ColorRes id: Int): Int = colorOf(id, this)

fun @receiver:DrawableRes Int.getDrawableOrThrow(context: Context): Drawable = getDrawableOrThrow(this, context)
fun Context.getDrawableOrThrow(@DrawableRes id: Int): Drawable = getDrawableOrThrow(id, this)
