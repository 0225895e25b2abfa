/*
 * Constrains the caller's image: its end 4dp before the start of the element held in anchorRef,
 * and its bottom 16dp above the parent's bottom.
 */
package app.bluetooth.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Ref

internal class SignImageConstraint(
    private val anchorRef: Ref.ObjectRef<ConstrainedLayoutReference>
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // There is no start or top link, so the end and bottom links alone fix where the image
        // sits.
        scope.end.linkTo(anchorRef.element.start, 4.dp)
        scope.bottom.linkTo(scope.parent.bottom, 16.dp)
    }
}
