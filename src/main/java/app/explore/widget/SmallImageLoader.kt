/*
 * Sets Glide request options for the small widget preview: centre crop, a rounded placeholder and
 * a RoundedCorners transform.
 */
package app.explore.widget

import io.belvinor.android.box.databinding.ListItemMySubscribeSmallWidgetBinding
import app.transform.RoundedCorners
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import com.box.picai.R
import com.bumptech.glide.RequestBuilder

class SmallImageLoader(private val binding: ListItemMySubscribeSmallWidgetBinding) : (RequestBuilder<*>) -> Unit {

    override fun invoke(builder: RequestBuilder<*>) {
        builder.centerCrop()
        builder.placeholder(R.drawable.shape_rounded_10_image_placehold)
        // Radius 18 and border width 1 go through dipToFloat and dipToPixels with the image view's
        // context; the border colour is black_ar10.
        builder.transform(
            RoundedCorners(
                radius = dipToFloat(18, binding.ivSmallImage.context),
                borderWidth = dipToPixels(1, binding.ivSmallImage.context),
                borderColor = binding.ivSmallImage.context.getColor(R.color.black_ar10),
            )
        )
    }
}
