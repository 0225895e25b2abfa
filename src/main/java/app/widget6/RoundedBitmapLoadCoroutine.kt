package app.widget6

import android.graphics.Bitmap
import android.util.Size
import app.transform.RoundedCorners
import glide.GlideApp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import p1.l_2
import w1.e_2

suspend fun BaseBoxWidget.roundedBitmapLoadCoroutine(transformations: List<e_2>, radius: Int, needSkipMemory: Boolean, model: Any?, size: Size): Bitmap? {
    // RoundedCorners always runs first, before the caller's transformations.
    val list = listOf<e_2>(RoundedCorners(radius)) + transformations
    return suspendCoroutine { continuation ->
        val request = GlideApp.with(context).asBitmap()
            .c0(needSkipMemory)
            .h(if (needSkipMemory) l_2.b else l_2.a)
            .load(model)
            .c()
            .transform(*list.toTypedArray())
        // A width of 0 means no target size is known, so the original size is loaded.
        val target = if (size.width == 0) request.submit() else request.submit(size.width, size.height)
        // Blocks until loaded; a failed load or a non-Bitmap result resumes with null.
        continuation.resume(runCatching { target.get() as Bitmap }.getOrNull())
    }
}
