/*
 * Copies styled attribute values from a TypedArray into one AvatarStackLayout: item size, overlap,
 * spacing, reversed order and alignment, each with a default when the attribute is absent. Overlap
 * must be set before spacing because spacing subtracts it.
 */
package app.avatar

import android.content.res.TypedArray
import io.belvinor.android.box.view.AvatarStackLayout
import app.ui3.dipToPixels

class AvatarStackAttrsReader(
    private val layout: AvatarStackLayout
) : Function1<TypedArray, Unit> {

    override fun invoke(array: TypedArray) {
        // Attribute indices within the AvatarStackLayout styleable
        layout.itemSize = array.getDimensionPixelSize(
            2,
            32.dipToPixels(layout.context)
        )

        layout.overlap = array.getDimensionPixelSize(
            0,
            0
        )

        val spaceSize = -10.dipToPixels(layout.context)

        // Spacing is the attribute value minus the overlap, so a spacing of 4 px with an overlap
        // of 6 px gives -2 px.
        layout.spacing = array.getDimensionPixelSize(
            1,
            spaceSize
        ) - layout.overlap

        layout.reversed = array.getBoolean(
            4,
            false
        )

        val alignValues = AvatarStackLayout.Alignment2.values()
        val alignIntValue = array.getInt(
            3,
            0
        )
        // An int outside the enum's index range falls back to LEFT instead of throwing.
        layout.alignment = if (alignIntValue in 0..alignValues.lastIndex) {
            alignValues[alignIntValue]
        } else {
            AvatarStackLayout.Alignment2.LEFT
        }
    }
}
