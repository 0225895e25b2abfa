/*
 * Sets up a Glide request to center-crop, show a rounded placeholder and round the corners with a
 * dipToFloat(13) radius.
 */
package app.widget.config

import app.transform.RoundedCorners
import app.ui3.dipToFloat
import com.box.picai.R
import com.bumptech.glide.RequestBuilder

class GlideRoundedLoad(private val host: WidgetSettingFragment) : (RequestBuilder<*>) -> Unit {
    override fun invoke(requestBuilder: RequestBuilder<*>) {
        // requireActivity throws if the fragment is not attached, so this must run while the host
        // is attached.
        val radius = dipToFloat(13, host.requireActivity())
        val transformation = RoundedCorners(radius)
        requestBuilder.centerCrop().placeholder(R.drawable.shape_rounded_10_image_placehold)
            .transform(transformation)
    }
}
