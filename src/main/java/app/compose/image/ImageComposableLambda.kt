/*
 * A composable function object that passes its stored modifier, row count and column count
 * unchanged to PageIndicatorRow.
 */
package app.compose.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ImageComposableLambda(
    private val modifier: Modifier,
    private val rows: Int,
    private val columns: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PageIndicatorRow(modifier, rows, columns)
    }
}
