package camera2

import android.graphics.Bitmap

/** Receivers of what the camera produces. */
interface CameraListener {
    /** Receives a captured photo, already rotated and cropped to the visible area. */
    interface BitmapListener {
        fun onBitmapReady(bitmap: Bitmap)
    }
}
