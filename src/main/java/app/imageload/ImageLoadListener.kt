/*
 * Three main-thread callbacks for an image load: started with an optional placeholder, ready with
 * a drawable, or failed with an optional error drawable.
 */
package app.imageload

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface ImageLoadListener {
    @MainThread
    fun onLoadStarted(placeholder: Drawable?)

    @MainThread
    fun onResourceReady(image: Drawable)

    @MainThread
    fun onLoadFailed(error: Drawable?)
}
