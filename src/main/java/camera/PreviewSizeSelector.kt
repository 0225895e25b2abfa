package camera

import android.util.Size

import app.motion.DefaultSizeSelector

import util.aspectRatio
import util.aspectRatioEquals
import util.closestHeightTo
import util.compareTo

import kotlin.math.abs

/**
 * Chooses preview and picture sizes from the camera's supported sizes; both choices throw only
 * when given an empty list.
 */
class PreviewSizeSelector : DefaultSizeSelector() {

    companion object {
        private val MAX_SIZE = Size(2080, 1280)
    }

    override fun getDisplayRotation(): Int {
        return 2
    }

    override fun chooseOptimalPreviewSize(supportedSizes: List<Size>, previewSize: Size): Size {
        val validSizes = supportedSizes.filter { it <= MAX_SIZE }

        val sameRatioSizes = validSizes.filter { it.aspectRatioEquals(previewSize) }

        // Falls back through a same-ratio size nearest in height, then the last size within 0.15
        // of the ratio, then the last size within MAX_SIZE, then the first supported size.
        return sameRatioSizes.closestHeightTo(previewSize)
                ?: validSizes.findLast { abs(it.aspectRatio - previewSize.aspectRatio) < 0.15 }
                ?: validSizes.lastOrNull()
                ?: supportedSizes.firstOrNull()
                ?: throw IllegalArgumentException("Camera supportedSize list is empty")

    }

    override fun chooseOptimalPictureSize(supportedSizes: List<Size>, viewSize: Size): Size {
        return supportedSizes.closestHeightTo(viewSize)
                ?: throw IllegalArgumentException("Camera supportedSize list is empty")
    }

}
