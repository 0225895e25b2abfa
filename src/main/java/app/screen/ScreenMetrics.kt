package app.screen

import android.content.res.Resources

/**
 * Whole-screen size in pixels, read from the system display metrics at each call.
 */
object ScreenMetrics {
    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun height(): Int = Resources.getSystem().displayMetrics.heightPixels
}
