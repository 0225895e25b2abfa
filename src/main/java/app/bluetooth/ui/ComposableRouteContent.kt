/*
 * Composable that forwards index, count and modifier unchanged to PageIndicator.
 */
package app.bluetooth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ComposableRouteContent(index: Int, count: Int, modifier: Modifier) { PageIndicator(index, count, modifier) }
