/*
 * Shared composable lambdas: empty slots, and a section header drawn by TitleBar with no trailing
 * content.
 */
package app.ui2

import androidx.compose.runtime.Composable

object ComposeLambdas {
    val emptyContent: @Composable () -> Unit = {}
    val sectionHeaderContent: @Composable () -> Unit = { TitleBar("系统信息", trailingContent = emptyContent) }
    val defaultTrailingContent: @Composable () -> Unit = {}
}
