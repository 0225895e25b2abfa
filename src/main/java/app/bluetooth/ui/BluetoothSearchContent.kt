/*
 * Places three images in a caller's ConstraintLayout scope: a headset illustration, an image the
 * caller picks, and a Bluetooth sign. The headset and the sign are constrained against each other
 * through Ref.ObjectRef holders. The caller's image is placed off the sign's start edge.
 */
package app.bluetooth.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.box.picai.R
import kotlin.jvm.internal.Ref

@Composable
internal fun BluetoothSearchContent(
    scope: ConstraintLayoutScope,
    onLayoutChanged: () -> Unit,
    @DrawableRes imageRes: Int,
) {
    // ConstraintLayout's helper hash (internal to the library) changes only when helpers (guidelines,
    // barriers, chains) are created; this content creates none, so the layout-changed callback never fires.
    scope.reset()

    val (headsetImage, searchView, bluetoothSign) = scope.createRefs()

    // Both holders are filled before any Image below is built, so each constraint object finds its
    // element set when the layout runs the constraint lambdas.
    val headsetRef = Ref.ObjectRef<ConstrainedLayoutReference>()
    headsetRef.element = headsetImage

    val signRef = Ref.ObjectRef<ConstrainedLayoutReference>()
    signRef.element = bluetoothSign

    // The headset is a fixed 72dp square, placed 52dp to the left of the sign's start.
    Image(
        painter = painterResource(id = R.drawable.ill_headset_case), contentDescription = null, modifier = with(scope) {
            Modifier
                .size(72.dp)
                .constrainAs(headsetRef.element, HeadsetImageConstraint(signRef))
        }
    )

    // The caller's 57 by 28dp image uses signRef, not its own reference, for its anchor, which
    // puts it 4dp left of the sign and 16dp above the bottom.
    Image(
        painter = painterResource(id = imageRes), contentDescription = null, modifier = with(scope) {
            Modifier
                .size(57.dp, 28.dp)
                .constrainAs(searchView, SignImageConstraint(signRef))
        }
    )

    // The 114 by 118dp sign has its start on the headset's end and its end 50dp from the parent's
    // end, which closes the two-way link with HeadsetImageConstraint.
    Image(
        painter = painterResource(id = R.drawable.ill_bluetooth_sign), contentDescription = null, modifier = with(scope) {
            Modifier
                .size(114.dp, 118.dp)
                .constrainAs(signRef.element, BluetoothSignConstraint(headsetRef))
        }
    )
}
