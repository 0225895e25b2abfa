/*
 * Supplies one disk cache per process, created lazily under the app cache directory in an
 * image_cache folder and reused by every provider instance. The read-check-create sequence runs
 * under a lock on the companion object, so concurrent first calls build only one cache.
 */
package app.imageloader

import android.content.Context
import coil.disk.DiskCache

class DiskCacheProvider(private val builder: ImageLoader.ImageLoaderBuilder) : Function0<DiskCache?> {
    // 全局共享的磁盘缓存，首次使用时在 cacheDir 下创建
    override fun invoke(): DiskCache? {
        val context: Context = builder.appContext
        var diskCache: DiskCache?
        synchronized(DiskCacheProvider) {
            diskCache = shared
            if (diskCache == null) {
                val cacheDir = context.cacheDir
                cacheDir.mkdirs()
                val directory = cacheDir.resolve("image_cache")
                diskCache = DiskCache.Builder().directory(directory).build()
                shared = diskCache
            }
        }
        return diskCache
    }

    companion object {
        /**
         * Null until the first invoke; read and written only inside the companion lock.
         */
        private var shared: DiskCache? = null
    }
}
