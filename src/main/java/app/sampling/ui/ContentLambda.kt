/*
 * Composable that renders a titled text button from SampleTimeComponents, forwarding modifier and
 * click handler unchanged.
 */
package app.sampling.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ContentLambda(
    title: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    SampleTimeComponents.TextButton(
        modifier = modifier,
        title = title,
        onClick = onClick
    )
}
