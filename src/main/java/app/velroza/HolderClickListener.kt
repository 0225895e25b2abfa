/*
 * Click handler that tells the owning adapter which row was tapped.
 */
package app.velroza

import android.view.View
import io.belvinor.android.box.databinding.ListItemPhotoSelectBinding
import io.belvinor.android.box.binding.SimpleBindingViewHolder

internal class HolderClickListener(
    val fragment: PhotoSelectAdapter,
    val holder: SimpleBindingViewHolder<ListItemPhotoSelectBinding>
) : (View) -> Unit {
    override fun invoke(it: View) {
        // layoutPosition is read when the click happens, so it is the row's position as of the
        // latest layout pass.
        fragment.positionAction(holder.layoutPosition)
    }
}
