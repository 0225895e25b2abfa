package camera2

import android.util.Size

/** Picks the sizes a camera runs at and which camera faces the user. */
interface CameraStrategy {
    /** From [supportedSizes], the preview size for a view of [previewSize]. */
    fun chooseOptimalPreviewSize(supportedSizes: List<Size>, previewSize: Size): Size

    /** From [supportedSizes], the picture size matching [viewSize]. */
    fun chooseOptimalPictureSize(supportedSizes: List<Size>, viewSize: Size): Size

    /** 1 for the back camera, anything else for the front one. */
    fun getDisplayRotation(): Int

    /** Called while a camera's parameters are set up. */
    fun reset()

    /** Called when the zoom changes. */
    fun onZoomChanged()
}
