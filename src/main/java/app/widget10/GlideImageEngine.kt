/*
 * Implements PictureSelector's ImageEngine with Glide, with one method each for album covers, full
 * images, size-capped images and grid thumbnails, plus pausing and resuming a context's requests.
 * Every load method first checks ActivityCompatHelper.assertValidRequest and does nothing when
 * that check fails; pauseRequests and resumeRequests skip the check. All loads cache with
 * DiskCacheStrategy.ALL.
 */
package app.widget10

import android.content.Context
import android.widget.ImageView
import com.box.picai.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * PictureSelector's image loading through Glide. The constructor is private, so the only instance
 * is Holder.INSTANCE, created on first access to Holder.
 */
class GlideImageEngine private constructor() : ImageEngine {
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // override(180, 180) combined with sizeMultiplier(0.5f) decodes at 90 by 90 pixels.
        // CenterCrop runs before RoundedCorners(8), so the corners are rounded on the cropped
        // square rather than cut off.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }

    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // This differs from the two-argument loadImage only in the size cap: maxWidth and
        // maxHeight go straight to override.
        Glide.with(context).load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Unlike loadAlbumCover, grid thumbnails load at the full 200 by 200, without a size
        // multiplier or rounded corners.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    object Holder {
        val INSTANCE = GlideImageEngine()

        /** The same instance, under the name some callers use. */
        val instance: GlideImageEngine get() = INSTANCE
    }
}
