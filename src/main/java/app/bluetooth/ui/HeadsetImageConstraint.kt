/*
 * Constrains the headset image: start 50dp from the parent's start, bottom on the parent's bottom,
 * and end 52dp before the start of the element held in anchorRef.
 */
package app.bluetooth.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Ref

internal class HeadsetImageConstraint(
    private val anchorRef: Ref.ObjectRef<ConstrainedLayoutReference>
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 50.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
        // anchorRef is read only when the layout applies this lambda, so it must already hold the
        // sign's reference.
        scope.end.linkTo(anchorRef.element.start, 52.dp)
    }

}
