/*
 * Builds a modifier that draws a 1dp border, rounded 12dp on every corner, whose colour fades from
 * top to bottom. The work runs inside a replaceable composer group that opens and closes around
 * it.
 */
package app.debug

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * composed 修饰符工厂：竖直渐变的圆角描边。
 */
object GradientBorderModifier : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(-1091627706)
        val result = with(modifier) {
            // The second stop has the same RGB with alpha 1 out of 255, so the stroke is opaque at
            // the top and nearly invisible at the bottom.
            border(
                1.dp,
                Brush.verticalGradient(
                    listOf(
                        Color(71, 78, 104),
                        Color(71, 78, 104, 1),
                    )
                ),
                RoundedCornerShape(12.dp)
            )
        }
        // Closes the group opened above; the start and end calls must stay paired on every return
        // path.
        composer.endReplaceableGroup()
        return result
    }

}
