/*
 * Composable that forwards title, onClose and modifier to NextButton, in that order.
 */
package app.bluetooth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposableDialogContent(modifier: Modifier, title: String, onClose: () -> Unit) {
    NextButton(title, onClose, modifier)
}
