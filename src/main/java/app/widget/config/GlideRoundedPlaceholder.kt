/*
 * Sets up a Glide request with center-crop, a rounded placeholder and corners rounded by a radius
 * that dipToFloat computes from 13.
 */
package app.widget.config

import app.transform.RoundedCorners
import app.ui3.dipToFloat
import com.box.picai.R
import com.bumptech.glide.RequestBuilder

class GlideRoundedPlaceholder(private val host: WidgetSettingFragment) : (RequestBuilder<*>) -> Unit {
    override fun invoke(requestBuilder: RequestBuilder<*>) {
        // requireActivity throws when the fragment is not attached, so loads must start while the
        // host is attached.
        val radius = dipToFloat(13, host.requireActivity())
        val transformation = RoundedCorners(radius)
        requestBuilder.centerCrop().placeholder(R.drawable.shape_rounded_10_image_placehold)
            .transform(transformation)
    }
}
