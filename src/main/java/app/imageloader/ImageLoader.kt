/*
 * Defines the image-loading contract: default request options, a component registry, an optional
 * memory cache, and either suspending or queued request execution. The nested builder holds the
 * application context and default options, which the cache providers read.
 */
package app.imageloader

import android.content.Context
import coil.memory.MemoryCache
import coil.request.DefaultRequestOptions
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.util.Logger

interface ImageLoader {
    fun getDefaults(): DefaultRequestOptions

    fun getComponents(): ComponentRegistry

    fun getMemoryCache(): MemoryCache?

    suspend fun execute(request: ImageRequest): ImageResult

    /**
     * Returns immediately with a Disposable rather than suspending, so the caller can dispose of
     * the queued request.
     */
    fun enqueue(request: ImageRequest): Disposable

    class ImageLoaderBuilder(context: Context) {
        /**
         * Keeps the application context rather than the given one, so the builder does not hold a
         * shorter-lived context.
         */
        val appContext: Context = context.applicationContext
        var defaults: DefaultRequestOptions = DefaultRequestOptions()
        var loggerDelegate: Logger? = null
    }
}
