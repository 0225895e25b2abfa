/*
 * Applies the row-preview Glide options (no animation, rounded placeholder, 18dp rounded corners
 * with a 1dp black_ar10 border) to a request builder.
 */
package app.imagewidget

import android.graphics.drawable.Drawable
import app.transform.RoundedCorners
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import com.box.picai.R
import com.bumptech.glide.RequestBuilder

class ItemImageLoader(private val provider: ExploreItemProvider) :
    Function1<RequestBuilder<Drawable>, Unit> {

    override fun invoke(builder: RequestBuilder<Drawable>) {
        builder.dontAnimate()
        builder.placeholder(R.drawable.shape_rounded_10_image_placehold)
        // Dimensions and colour are read from the provider's context at each call, not cached.
        builder.transform(
            RoundedCorners(
                dipToFloat(18, provider.context),
                borderWidth = dipToPixels(1, provider.context),
                borderColor = provider.context.getColor(R.color.black_ar10)
            )
        )
    }
}
