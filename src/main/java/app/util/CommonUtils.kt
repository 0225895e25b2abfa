package app.util

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import imageloader.ImageLoader
import io.reactivex.Observable

/** Helpers the VIP screen uses, under the name it calls them by. */
object CommonUtils {
    /** A loading dialog over [context] while [observable] runs. */
    @JvmStatic
    fun <T : Any> withProgress(observable: Observable<T>, context: Context): Observable<T> =
        BundleUtils.loadingDialog(observable, context)

    /** Loads [url] into [imageView] through [loader]. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: Any?, loader: ImageLoader) = BundleUtils.loadImage(imageView, url, loader)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
