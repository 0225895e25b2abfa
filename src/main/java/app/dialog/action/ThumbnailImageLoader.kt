/*
 * Sets up a Glide request builder for thumbnails. It applies the rounded placeholder drawable and
 * a RoundedCorners transform whose radius comes from dipToFloat(15, context).
 */
package app.dialog.action

import android.content.Context
import android.graphics.drawable.Drawable
import app.transform.RoundedCorners
import app.ui3.dipToFloat
import com.box.picai.R
import com.bumptech.glide.RequestBuilder

class ThumbnailImageLoader(private val context: Context) :
    (RequestBuilder<Drawable>) -> Unit {
    override operator fun invoke(builder: RequestBuilder<Drawable>) {
        with(builder) {
            placeholder(R.drawable.shape_rounded_10_image_placehold)
            transform(
                RoundedCorners(dipToFloat(15, context)),
            )
        }
    }
}
