package app.widget6

import android.graphics.Bitmap
import android.util.Size
import app.transform.CircleCrop
import app.transform.RoundedCorners
import app.util.BundleUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BaseBoxWidget<*>.roundedBitmapLoadCoroutine(transformations: List<Transformation<Bitmap>>, radius: Int, needSkipMemory: Boolean, model: Any?, size: Size): Bitmap? {
    // RoundedCorners always runs first, before the caller's transformations.
    val list = listOf<Transformation<Bitmap>>(RoundedCorners(radius.toFloat())) + transformations
    BundleUtils.logDebug(RoundedBitmapLogMessage(this, size, needSkipMemory))
    return suspendCoroutine { continuation ->
        val request = Glide.with(context).asBitmap()
            .skipMemoryCache(needSkipMemory)
            .diskCacheStrategy(if (needSkipMemory) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
            .load(model)
            .centerCrop()
            .transform(*list.toTypedArray())
        // A width of 0 means no target size is known, so the original size is loaded.
        val target = if (size.width == 0) request.submit() else request.submit(size.width, size.height)
        // Blocks until loaded; a failed load resumes with null.
        continuation.resume(runCatching { target.get() }.getOrNull())
    }
}

/**
 * Loads [model] at [size] (scaled by the widget's current [BaseBoxWidget.ratio]) with rounded
 * corners, or as a circle when [circle] is set. When it fails, each of [fallbackUrls] is tried in
 * order.
 */
suspend fun BaseBoxWidget<*>.loadRoundedBitmap(
    model: Any?,
    size: Size,
    radius: Int,
    circle: Boolean,
    fallbackUrls: List<String>,
    transformations: List<Transformation<Bitmap>> = emptyList(),
    skipMemory: Boolean = false,
): Bitmap? {
    val scaled = Size((size.width * ratio).toInt(), (size.height * ratio).toInt())
    val extra = if (circle) listOf<Transformation<Bitmap>>(CircleCrop(0)) + transformations else transformations
    roundedBitmapLoadCoroutine(extra, radius, skipMemory, model, scaled)?.let { return it }
    for (url in fallbackUrls) {
        roundedBitmapLoadCoroutine(extra, radius, skipMemory, url, scaled)?.let { return it }
    }
    return null
}
