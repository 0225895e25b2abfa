/*
 * Constrains the Bluetooth sign: its end 50dp in from the parent's end, its bottom on the parent's
 * bottom, and its start on the end of the element held in anchorRef.
 */
package app.bluetooth.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.internal.Ref

internal class BluetoothSignConstraint(
    private val anchorRef: Ref.ObjectRef<ConstrainedLayoutReference>
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, 50.dp)
        scope.bottom.linkTo(scope.parent.bottom, 0.dp)
        // The holder is read only when this lambda runs, so its element must be set before the
        // layout applies constraints.
        scope.start.linkTo(anchorRef.element.end, 0.dp)
    }

}
