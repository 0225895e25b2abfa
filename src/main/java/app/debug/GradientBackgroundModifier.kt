/*
 * Builds a modifier that paints a left-to-right four-stop gradient behind the content, clipped to
 * a shape rounded only at the top. The work runs inside a replaceable composer group that opens
 * and closes around it.
 */
package app.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * composed 修饰符工厂：水平渐变 + 顶部圆角背景。
 */
object GradientBackgroundModifier : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        // This group start must be matched by the end call below before returning, or the
        // composer's group nesting is left unbalanced.
        composer.startReplaceableGroup(-1818426938)
        val brush = Brush.horizontalGradient(
            listOf(
                Color(64, 66, 88),
                Color(71, 78, 104),
                Color(80, 87, 122),
                Color(107, 114, 142)
            )
        )
        // Rounds only the top start and top end by 12dp; the bottom corners stay square.
        val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        val result = modifier.background(brush, shape)
        composer.endReplaceableGroup()
        return result
    }
}
