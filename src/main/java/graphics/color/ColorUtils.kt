package graphics.color

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * [color] with its alpha replaced by this fraction (0 to 1) of full opacity; 0.5 on opaque black
 * gives 0x80000000.
 */
@ColorInt
fun Float.withAlphaFraction(@ColorInt color: Int): Int =
    Color.argb((this * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))

object ColorUtils {
    @JvmStatic
    @ColorInt
    fun withAlphaFraction(fraction: Float, @ColorInt color: Int): Int = fraction.withAlphaFraction(color)

    @JvmStatic
    @ColorInt
    fun withAlpha(fraction: Float, @ColorInt color: Int): Int = fraction.withAlphaFraction(color)
}
