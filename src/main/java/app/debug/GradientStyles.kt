/*
 * Provides one four-colour horizontal gradient in two forms: a Compose background modifier and a
 * View-side GradientDrawable with equal rounded corners. The colour stops match those in
 * GradientBackgroundModifier, so changing one palette without the others makes Compose and View
 * screens differ.
 */
package app.debug

import android.graphics.drawable.GradientDrawable
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.holder.CornerRadiusBox
import app.util.toRadii
import app.widget10.dpToPx

/**
 * 渐变背景样式（Compose 与 View 两种实现）。
 */
object GradientStyles {

    /**
     * 水平渐变背景（Compose）
     */
    fun Modifier.withGradientBackground(): Modifier {
        // Unlike GradientBackgroundModifier, this passes no shape, so the gradient fills the full
        // rectangular bounds with square corners.
        val brush = Brush.horizontalGradient(
            listOf(
                Color(64, 66, 88),
                Color(71, 78, 104),
                Color(80, 87, 122),
                Color(107, 114, 142)
            )
        )
        return this.background(brush)
    }

    /**
     * 左右渐变、四角圆角（dp）的 GradientDrawable
     */
    fun gradientDrawable(cornerRadius: Float): GradientDrawable {
        val drawable = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            colors = intArrayOf(
                android.graphics.Color.rgb(64, 66, 88),
                android.graphics.Color.rgb(71, 78, 104),
                android.graphics.Color.rgb(80, 87, 122),
                android.graphics.Color.rgb(107, 114, 142)
            )
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // The argument is in dp and is converted to pixels once here, so passing a value
            // already in pixels would scale it twice.
            val radius = cornerRadius.dpToPx()
            // The same radius goes on all four corners of a CornerRadiusBox, which toRadii turns
            // into the form setCornerRadii takes.
            setCornerRadii(
                CornerRadiusBox().apply {
                    topLeft = radius
                    topRight = radius
                    bottomRight = radius
                    bottomLeft = radius
                }.toRadii()
            )

        }
        // Each call builds a new drawable, so a caller that mutates the result does not affect
        // drawables returned to other callers.
        return drawable
    }
}

/** The same horizontal gradient background on [modifier], for callers outside a `with(GradientStyles)`. */
fun GradientStyles.withGradientBackground(modifier: Modifier): Modifier =
    with(this) { modifier.withGradientBackground() }
