/*
 * Receives camera events: errors arrive through onData, frames through onBitmap.
 */
package app.motion

import android.graphics.Bitmap
import camera2.CameraException

interface Listener {
    fun onData(data: CameraException?)

    fun onBitmap(bitmap: Bitmap)
}
