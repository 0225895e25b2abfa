/*
 * Draws a blurred, rounded-rectangle shadow over the whole draw area. The class is itself a
 * function of DrawScope, so it can be passed directly as a draw callback.
 */
package app.ui2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

class RoundedShadowDraw(
    private val color: Color,
    private val alpha: Float,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val blurRadius: Dp,
    private val cornerRadius: Dp
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val composeColor = color.copy(alpha = alpha)
        val transparentColor = color.copy(alpha = 0f)
        val canvas = scope.drawContext.canvas
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // The rectangle is painted fully transparent, so only its shadow layer shows.
        frameworkPaint.color = transparentColor.toArgb()
        // Dp values become pixels with the scope's density, and the shadow takes the given alpha.
        frameworkPaint.setShadowLayer(
            with(scope) { offsetX.toPx() },
            with(scope) { offsetY.toPx() },
            with(scope) { blurRadius.toPx() },
            composeColor.toArgb()
        )
        
        // The rectangle covers the scope size from the origin, for example 100x40 px, with its
        // corners rounded.
        canvas.drawRoundRect(
            left = 0f,
            top = 0f,
            right = scope.size.width,
            bottom = scope.size.height,
            radiusX = with(scope) { cornerRadius.toPx() },
            radiusY = with(scope) { cornerRadius.toPx() },
            paint = paint
        )
    }
}
