/*
 * Passes each non-null decoded bitmap to the trimmer's onPictureDecode; the position argument is
 * unused.
 */
package app.trim

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import io.belvinor.android.box.view.videotrim.VideoTrimmerView

class BitmapPostLambda(val trimmer: VideoTrimmerView) : (Bitmap?, Int?) -> Unit {
    override fun invoke(bitmap: Bitmap?, position: Int?) {
        if (bitmap != null) {
            // A zero delay still queues the call behind work already running on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                trimmer.onPictureDecode(bitmap)
            }, 0L)
        }
    }
}
