package app.album

import android.graphics.Bitmap
import app.motion.Listener

/**
 * The publish screen's side of the camera fragment: errors come to onData, and each photo taken
 * comes to [onPictureTaken].
 */
interface OnCameraProcessListener : Listener {
    fun onPictureTaken(bitmap: Bitmap)

    override fun onBitmap(bitmap: Bitmap) {
        onPictureTaken(bitmap)
    }
}
