package app.widget6

import android.graphics.Bitmap
import app.transform.RoundedCorners
import glide.GlideApp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Always loads at the original size with rounded corners; a failed load resumes with null.
 */
suspend fun BaseBoxWidget.sizedBitmapLoadCoroutine(model: Any?, radius: Int): Bitmap? = suspendCoroutine { continuation ->
    val target = GlideApp.with(context).asBitmap()
        .load(model)
        .c()
        .transform(RoundedCorners(radius))
        .submit()
    continuation.resume(runCatching { target.get() as Bitmap }.getOrNull())
}
