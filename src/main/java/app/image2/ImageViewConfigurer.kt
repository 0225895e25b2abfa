/*
 * Wraps an ImageRequestConfig as a plain two-argument function, so code expecting (ImageView,
 * RequestBuilder) -> Unit can apply it to a Glide request.
 */
package app.image2

import android.widget.ImageView
import app.imageloader.ImageRequestConfig
import com.bumptech.glide.RequestBuilder

class ImageViewConfigurer(private val config: ImageRequestConfig) : (ImageView, RequestBuilder<*>) -> Unit {
    override fun invoke(imageView: ImageView, requestBuilder: RequestBuilder<*>) {
        config.configure(imageView, requestBuilder)
    }
}
