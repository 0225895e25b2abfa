/*
 * Loads a center-cropped bitmap with rounded corners of the given radius through Glide, with no
 * target size given.
 */
package app.widget6

import android.graphics.Bitmap
import app.transform.RoundedCorners
import com.bumptech.glide.Glide
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BaseBoxWidget<*>.sizedBitmapLoadCoroutine(model: Any?, radius: Int): Bitmap? = suspendCoroutine { continuation ->
    val target = Glide.with(context).asBitmap()
        .load(model)
        .centerCrop()
        .transform(RoundedCorners(radius.toFloat()))
        .submit()
    // Blocks until Glide finishes; any failure resumes with null.
    continuation.resume(runCatching { target.get() }.getOrNull())
}
