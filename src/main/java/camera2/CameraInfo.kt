package camera2

import android.util.Size

/** What an opened camera runs with, reported once its preview has started. */
data class CameraInfo(
    val cameraId: Int,
    val previewSize: Size,
    val pictureSize: Size,
    val previewSizes: List<Size>,
    val maxZoom: Float,
    val videoSizes: List<Size>
)
