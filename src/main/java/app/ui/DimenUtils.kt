package app.ui

import android.content.Context
import androidx.annotation.DimenRes

object DimenUtils {
    /** The dimension resource in pixels, as a float. */
    fun getDimension(@DimenRes id: Int, context: Context): Float = context.resources.getDimension(id)
}
