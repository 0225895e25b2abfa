/*
 * Loads a bitmap through Glide with the given circle-crop transforms, suspending until it is
 * ready.
 */
package app.widget6

import android.graphics.Bitmap
import app.transform.CircleCrop
import com.bumptech.glide.Glide
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * target.get() blocks inside the coroutine, so the calling thread waits for the whole load.
 */
suspend fun BaseBoxWidget<*>.loadCircleBitmap(model: Any?, transforms: Array<CircleCrop>): Bitmap? = suspendCoroutine { continuation ->
    val target = Glide.with(context).asBitmap()
        .load(model)
        .transform(*transforms)
        .submit()
    // A failed load resumes with null instead of an exception.
    continuation.resume(runCatching { target.get() }.getOrNull())
}
