package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Clips a modifier's content to rounded corners of the given radius in dp. */
object CornerClip {
    operator fun invoke(radius: Float, modifier: Modifier): Modifier = clip(radius, modifier)

    fun clip(radius: Float, modifier: Modifier): Modifier = modifier.clip(RoundedCornerShape(radius.dp))

    fun clipRounded(radius: Float, modifier: Modifier): Modifier = clip(radius, modifier)

    fun round(radius: Float, modifier: Modifier): Modifier = clip(radius, modifier)
}

/** Vertical space of [height] dp. */
@Composable
fun spacer(height: Int, modifier: Modifier) {
    Spacer(modifier = modifier.height(height.dp))
}
