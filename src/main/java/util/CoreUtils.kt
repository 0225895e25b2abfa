package util

import android.util.Size
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.abs

typealias AppInfo = app.util.AppInfo

object ThreadUtils {
    /** The Android main thread. */
    @JvmField
    val MAIN: Scheduler = AndroidSchedulers.mainThread()
}

/** Width over height. */
val Size.aspectRatio: Float
    get() = width.toFloat() / height.toFloat()

/** True when both sizes have the same width-to-height ratio (within 0.01). */
fun Size.aspectRatioEquals(other: Size): Boolean = abs(aspectRatio - other.aspectRatio) < 0.01f

/** Compares sizes by area (width times height). */
operator fun Size.compareTo(other: Size): Int =
    (width.toLong() * height).compareTo(other.width.toLong() * other.height)

/** The size whose height is nearest [target]'s height; null for an empty list. */
fun List<Size>.closestHeightTo(target: Size): Size? = minByOrNull { abs(it.height - target.height) }

/** Each subscription is disposed when [context]'s lifecycle ends. */
fun <T : Any> io.reactivex.Observable<T>.bindContext(context: android.content.Context): io.reactivex.Observable<T> =
    app.util.BundleUtils.bindContext(this, context)

fun bundleOf(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)

/** Shows a loading dialog over this context and returns it (dismiss it when done). */
fun android.content.Context.progressDialog(): androidx.appcompat.app.AlertDialog =
    app.util.DialogUtils.showLoadingDialog(this)
