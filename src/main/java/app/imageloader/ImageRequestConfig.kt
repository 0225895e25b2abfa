package app.imageloader

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder

/**
 * Adjusts a Glide request before it is put into its ImageView.
 */
fun interface ImageRequestConfig {
    fun configure(imageView: ImageView, requestBuilder: RequestBuilder<*>)
}
