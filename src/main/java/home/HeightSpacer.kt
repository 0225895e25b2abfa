package home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Empty vertical space of [heightDp] dp, after whatever [modifier] already holds.
 */
@Composable
fun HeightSpacer(heightDp: Int, modifier: Modifier) {
    Spacer(modifier = modifier.height(heightDp.dp))
}
