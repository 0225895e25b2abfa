/*
 * List adapter for photo-selection tiles. Each String item is bound by a PhotoItemBinder. A tile
 * with a path shows a rounded, center-cropped image and a delete button. A tile without one shows
 * a default placeholder that reacts to taps instead.
 */
package app.velroza

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.SimpleBindingAdapter
import app.glide.GlideApp
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.widget10.AppUtils
import app.widget10.ShapeDrawables
import com.box.picai.R
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.databinding.ListItemPhotoSelectBinding

internal class PhotoSelectAdapter : SimpleBindingAdapter<String, ListItemPhotoSelectBinding>(), com.chad.library.adapter.base.module.LoadMoreModule {
    override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemPhotoSelectBinding =
        ListItemPhotoSelectBinding::inflate

    override fun update(
        item: String,
        helper: SimpleBindingViewHolder<ListItemPhotoSelectBinding>
    ): ListItemPhotoSelectBinding.() -> Unit = PhotoItemBinder(item, this, helper)

    /**
     * Callers can replace these callbacks; both start as no-ops, so invoking them before
     * assignment does nothing.
     */
    var positionAction: (Int) -> Unit = PositionCallbackNoOp
    var emptyAction: () -> Unit = DefaultUnitAction

    object PositionCallbackNoOp : (Int) -> Unit {
        override fun invoke(position: Int) {
        }
    }

    object DefaultUnitAction : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Binds one tile. A null photoPath marks the placeholder tile, and a non-null one marks a real
     * photo.
     */
    class PhotoItemBinder(
        private val photoPath: String?,
        private val adapter: PhotoSelectAdapter,
        private val holder: SimpleBindingViewHolder<ListItemPhotoSelectBinding>
    ) : (ListItemPhotoSelectBinding) -> Unit {
        override fun invoke(binding: ListItemPhotoSelectBinding) {
            // The delete button is visible only for real photos, so placeholders can't be removed.
            binding.ivDelete.visibility =
                if (photoPath != null) View.VISIBLE else View.GONE
            if (photoPath != null) {
                val context = adapter.context
                val request = GlideApp.with(context).asDrawable()
                request.load(photoPath)
                // Center-crop comes before the rounded corners, so the rounding (20 dp, converted
                // to pixels for this context) is applied to the cropped square.
                request.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(dipToPixels(20, context))).into(binding.ivImage)
                // Delete is wired only here, and the early return keeps the placeholder's click
                // and border below from being applied to photo tiles.
                AppUtils.setOnSingleClickListener(binding.ivDelete, HolderClickListener(adapter, holder))
                return
            }
            // The placeholder's image view is the click target, and it gets the default album icon
            // with a medium-gray border.
            AppUtils.setOnSingleClickListener(binding.ivImage, ListenerClick(adapter))
            BundleUtils.loadImage(binding.ivImage, R.drawable.ic_album_photo_default, null)
            binding.ivImage.background = ShapeDrawables.createBorderDrawable(R.color.medium_gray, 5f)
        }
    }
}
