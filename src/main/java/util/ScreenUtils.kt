package util

import android.content.res.Resources
import android.os.Handler
import android.os.ResultReceiver

/** The screen's size in pixels. */
object ScreenMetrics {
    @JvmStatic
    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}

/** Receives the input method's answer to a show-keyboard request; the answer is not needed. */
class KeyboardResultReceiver(handler: Handler) : ResultReceiver(handler)
