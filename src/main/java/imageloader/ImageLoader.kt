package imageloader

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/**
 * Finishes an image request for a view: given the Glide request for the image, it adds its own
 * options (placeholder, crop…) and starts it into [imageView]. Passed to `BundleUtils.loadImage`.
 */
interface ImageLoader {
    fun load(imageView: ImageView, requestBuilder: RequestBuilder<*>)
}
