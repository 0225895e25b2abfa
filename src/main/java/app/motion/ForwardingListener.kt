/*
 * A camera fragment that forwards camera errors and ready bitmaps to an optional Listener,
 * dropping them when none is set. createStrategy returns whatever frameSource holds at the moment
 * it is called.
 */
package app.motion

import android.graphics.Bitmap
import camera2.CameraException
import camera2.CameraFragment
import camera2.CameraListener
import camera2.CameraStrategy

class ForwardingListener : CameraFragment(), CameraListener.BitmapListener {
    var listener: Listener? = null

    var frameSource: CameraStrategy = DefaultSizeSelector()

    override fun onError(e: CameraException?) {
        listener?.onData(e)
    }

    override fun onBitmapReady(bitmap: Bitmap) {
        listener?.onBitmap(bitmap)
    }

    override fun createStrategy(): CameraStrategy = frameSource
}
