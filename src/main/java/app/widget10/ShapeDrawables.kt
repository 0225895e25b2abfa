package app.widget10

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.ui3.dipFToFloat
import app.ui3.dipFToPixels
import com.blankj.utilcode.util.Utils
import com.box.picai.R

// Shapes built in code. Colours are colour resource ids and sizes are dp; both are resolved against
// the application context, so callers pass no Context. Float.MAX_VALUE as a radius gives a pill:
// GradientDrawable caps a corner at half the shorter side.

/**
 * A rounded rectangle filled with [solidId]. A stroke is drawn only when [strokeWidth] is above 0;
 * buttons that pass a width alone get the default border colour.
 */
fun createBorderDrawable(
    @ColorRes solidId: Int,
    rad: Float,
    strokeWidth: Float = 0f,
    @ColorRes strokeColor: Int = R.color.ui_border_stroke,
): GradientDrawable {
    val context = Utils.getApp()
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ContextCompat.getColor(context, solidId))
        cornerRadius = dipFToFloat(context, rad)
        if (strokeWidth > 0f) {
            setStroke(dipFToPixels(context, strokeWidth), ContextCompat.getColor(context, strokeColor))
        }
    }
}

/** Top corners get [rad] and bottom corners [bottomRad]: the background of bottom sheets and panels. */
fun createSolidRoundedDrawable(@ColorRes solidId: Int, rad: Float, bottomRad: Float): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ContextCompat.getColor(Utils.getApp(), solidId))
        cornerRadii = cornerRadii(rad, bottomRad)
    }

/** A two-colour linear gradient from [startColor] to [endColor], top corners [topRad], bottom [bottomRad]. */
fun createGradientDrawable(
    topRad: Float,
    bottomRad: Float,
    @ColorRes startColor: Int,
    @ColorRes endColor: Int,
    orientation: GradientDrawable.Orientation,
): GradientDrawable {
    val context = Utils.getApp()
    return GradientDrawable(
        orientation,
        intArrayOf(ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor))
    ).apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = cornerRadii(topRad, bottomRad)
    }
}

/**
 * A row background for grouped settings: the row colour with a press ripple, rounded at the top
 * ([cornerTop]) and bottom ([cornerBottom]) so the first and last rows follow the card's corners.
 */
fun createRipple(cornerTop: Float = 0f, cornerBottom: Float = 0f): RippleDrawable {
    val context = Utils.getApp()
    val content = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ContextCompat.getColor(context, R.color.ui_ripple_content))
        cornerRadii = cornerRadii(cornerTop, cornerBottom)
    }
    return RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ui_ripple)), content, null)
}

/** The eight radii GradientDrawable takes (x and y for top-left, top-right, bottom-right, bottom-left), in px. */
private fun cornerRadii(topDp: Float, bottomDp: Float): FloatArray {
    val context = Utils.getApp()
    val top = dipFToFloat(context, topDp)
    val bottom = dipFToFloat(context, bottomDp)
    return floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
}

/** The same shapes for callers that name the object; Java callers get static methods. */
object ShapeDrawables {
    @JvmStatic
    @JvmOverloads
    fun createBorderDrawable(
        @ColorRes solidId: Int,
        rad: Float,
        strokeWidth: Float = 0f,
        @ColorRes strokeColor: Int = R.color.ui_border_stroke,
    ): Drawable = app.widget10.createBorderDrawable(solidId, rad, strokeWidth, strokeColor)

    @JvmStatic
    fun createSolidRoundedDrawable(@ColorRes solidId: Int, rad: Float, bottomRad: Float): Drawable =
        app.widget10.createSolidRoundedDrawable(solidId, rad, bottomRad)

    @JvmStatic
    fun createGradientDrawable(
        topRad: Float,
        bottomRad: Float,
        @ColorRes startColor: Int,
        @ColorRes endColor: Int,
        orientation: GradientDrawable.Orientation,
    ): Drawable = app.widget10.createGradientDrawable(topRad, bottomRad, startColor, endColor, orientation)

    @JvmStatic
    @JvmOverloads
    fun createRipple(cornerTop: Float = 0f, cornerBottom: Float = 0f): Drawable =
        app.widget10.createRipple(cornerTop, cornerBottom)
}
