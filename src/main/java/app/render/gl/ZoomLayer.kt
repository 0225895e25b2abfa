package app.render.gl

import android.graphics.RectF

/**
 * Applies an additional zoom to the crop rect before handing it off to the base implementation.
 */
class ZoomLayer : RoundedCornerLayer() {
    val scale = 1f

    /**
     * Shrinks the crop about its center by 1/scale. With scale 2, a 0.4-wide crop becomes 0.2
     * wide. At 1 the crop is unchanged.
     */
    override fun applyCrop(crop: RectF) {
        val correctCrop = RectF(
            crop.centerX() - crop.width() * (1f / scale) / 2,
            crop.centerY() - crop.height() * (1f / scale) / 2,
            crop.centerX() + crop.width() * (1f / scale) / 2,
            crop.centerY() + crop.height() * (1f / scale) / 2,
        )

        super.applyCrop(correctCrop)
    }
}
