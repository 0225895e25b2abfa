package app.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.RoundedShadowDraw

/**
 * The soft edge drawn around the setting cards, outside their clip: a rounded rectangle of
 * [cornerRadius] filled transparent whose shadow in [color] (at [alpha]) is blurred by [blurRadius]
 * (RoundedShadowDraw). Callers pass the card's colour, corner and blur: `.border(Color.Black, 12.dp, 20.dp)`.
 */
fun Modifier.border(
    color: Color,
    cornerRadius: Dp,
    blurRadius: Dp,
    alpha: Float = 0.1f,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
): Modifier = drawBehind(RoundedShadowDraw(color, alpha, offsetX, offsetY, blurRadius, cornerRadius))
