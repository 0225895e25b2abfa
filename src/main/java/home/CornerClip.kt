package home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * [modifier] followed by a clip to rounded corners of [radiusDp] dp, so what comes after it (a
 * background, a click ripple) is drawn inside the rounded shape.
 */
fun cornerClip(radiusDp: Int, modifier: Modifier): Modifier =
    modifier.clip(RoundedCornerShape(radiusDp.dp))
