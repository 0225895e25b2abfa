package app.velroza

import android.view.View
import app.databinding.ImagePairBinding
import io.belvinor.android.box.binding.SimpleBindingViewHolder

class HolderClickListener(
    val fragment: PhotoSelectAdapter,
    val holder: SimpleBindingViewHolder<ImagePairBinding>
) : (View) -> Unit {
    override fun invoke(it: View) {
        // layoutPosition is read at click time, so it reflects the holder's current row.
        fragment.itemClickListener(holder.layoutPosition)
    }
}
