/*
 * Pins a composable's start edge 20dp inside its ConstraintLayout parent and its top and bottom
 * 13dp each, centring it vertically.
 */
package app.sampling.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object StartTopBottomConstraint {
    operator fun invoke(call: ConstrainScope) {
        call.top.linkTo(call.parent.top, 13.dp)
        call.bottom.linkTo(call.parent.bottom, 13.dp)
        call.start.linkTo(call.parent.start, 20.dp)
    }
}
