/*
 * Pins a composable's end edge 15dp inside its ConstraintLayout parent and its top and bottom 13dp
 * each, centring it vertically.
 */
package app.sampling.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EndTopBottomConstraint {
    operator fun invoke(call: ConstrainScope) {
        call.end.linkTo(call.parent.end, 15.dp)
        call.top.linkTo(call.parent.top, 13.dp)
        call.bottom.linkTo(call.parent.bottom, 13.dp)
    }
}
