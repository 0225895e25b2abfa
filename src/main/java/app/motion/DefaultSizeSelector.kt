/*
 * Picks camera sizes: a preview size ranked above 640x480 by UiHelper.compareArea whose aspect
 * ratio matches the requested size, with stepwise fallbacks, and the picture size closest in
 * height to the given view size. Rotation is fixed at 1, and the reset and zoom hooks do nothing.
 */
package app.motion

import android.util.Size
import app.util.UiHelper
import camera2.CameraStrategy
import kotlin.math.abs

open class DefaultSizeSelector : CameraStrategy {

    companion object {
        private val FALLBACK_SIZE = Size(640, 480)
    }

    override fun chooseOptimalPreviewSize(supportedSizes: List<Size>, previewSize: Size): Size {
        val withFallbackSize = supportedSizes.filter {
            UiHelper.compareArea(it, FALLBACK_SIZE) > 0
        }
        val sameAspectRatio = withFallbackSize.filter {
            UiHelper.aspectRatioEquals(it, previewSize)
        }
        // Fallback order: a close ratio within 0.15, scanning from the list's end, then the last
        // larger size, then the first supported size; only an empty list throws.
        val result = UiHelper.closestHeightTo(sameAspectRatio, previewSize) ?: withFallbackSize.reversed().firstOrNull {
            abs(UiHelper.aspectRatio(it) - UiHelper.aspectRatio(previewSize)) < 0.15
        } ?: withFallbackSize.lastOrNull() ?: supportedSizes.firstOrNull()
        ?: throw IllegalArgumentException("Camera supportedSize list is empty")
        return result
    }

    override fun chooseOptimalPictureSize(supportedSizes: List<Size>, viewSize: Size): Size {
        return UiHelper.closestHeightTo(supportedSizes, viewSize)
                ?: throw IllegalArgumentException("Camera supportedSize list is empty")
    }

    override fun getDisplayRotation(): Int {
        return 1
    }

    final override fun reset() {
    }

    final override fun onZoomChanged() {
    }
}
