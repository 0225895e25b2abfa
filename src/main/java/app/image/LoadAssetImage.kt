package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/**
 * Loads a preview (a URL, a file path or a drawable id) into this view with Glide; options, when
 * given, adjust the request (crop, placeholder, transform) before it starts.
 */
fun ImageView.loadAssetImage(model: Any?, options: ((RequestBuilder<*>) -> Unit)?) {
    val request = Glide.with(this).load(model)
    options?.invoke(request)
    request.into(this)
}
