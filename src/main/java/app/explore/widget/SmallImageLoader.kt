package app.explore.widget

import app.databinding.PhotoCardBinding
import app.transform.RoundedCorners
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import com.box.picai.R
import com.bumptech.glide.i_2

class SmallImageLoader(private val binding: PhotoCardBinding) : (i_2<*>) -> Unit {

    override fun invoke(builder: i_2<*>) {
        builder.c()
        builder.s(R.drawable.shape_rounded_10_image_placehold)
        // Sizes come from the image view's context, so dp convert at its density: 18dp corners
        // with a 1dp black_ar10 border.
        builder.C(
            RoundedCorners(
                dipToFloat(18, binding.ivSmallImage.context),
                dipToPixels(1, binding.ivSmallImage.context),
                binding.ivSmallImage.context.getColor(R.color.black_ar10),
                2,
            )
        )
    }
}
