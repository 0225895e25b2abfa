/*
 * Glide ImageLoader for avatars: each request shows the default avatar drawable as placeholder and
 * error image and applies a circular crop before loading into the view.
 */
package avatar

import android.graphics.Color
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.box.picai.R
import com.bumptech.glide.RequestBuilder
import imageloader.ImageLoader
import app.transform.CircleCrop as CircleBorderTransformation

class AvatarImageLoader(
    val borderWidth: Int = 0,
    @ColorInt val borderColor: Int = Color.WHITE,
    val hasBorder: Boolean = false
) : ImageLoader {

    override fun load(imageView: ImageView, requestBuilder: RequestBuilder<*>) {
        // With hasBorder, the configured width and color are used; otherwise the crop gets the
        // single argument 2 and both border fields are ignored.
        val crop = if (hasBorder) {
            CircleBorderTransformation(borderWidth, borderColor)
        } else {
            CircleBorderTransformation(2)
        }

        requestBuilder
            .placeholder(R.drawable.ill_avatar_default)
            .error(R.drawable.ill_avatar_default)
            .transform(crop)
            .into(imageView)
    }
}
