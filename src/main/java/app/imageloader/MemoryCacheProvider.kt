/*
 * Builds a Coil memory cache sized as a fraction of the app's per-process memory class, using a
 * smaller fraction on low-RAM devices. If either system lookup throws, the exception is swallowed
 * and the defaults stay in force: a fraction of 0.2 and a memory class of 256 MB.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import coil.memory.MemoryCache

class MemoryCacheProvider(private val builder: ImageLoader.ImageLoaderBuilder) : Function0<MemoryCache> {

    /**
     * 根据可用内存创建内存缓存
     */
    override fun invoke(): MemoryCache {
        val context = builder.appContext
        // 低内存设备使用更小的比例
        var fraction = 0.2
        try {
            // The !! turns a missing service into an exception, which the empty catch absorbs,
            // leaving the fraction at 0.2.
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            if (activityManager.isLowRamDevice) {
                fraction = 0.15
            }
        } catch (e: Exception) {
        }
        var maxSize = 0
        if (fraction > 0.0) {
            var memoryClassMegabytes = 256
            try {
                val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                // Apps that declare largeHeap are sized from the larger memory class the system
                // grants them.
                val largeHeap = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
                memoryClassMegabytes =
                    if (largeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
            } catch (e: Exception) {
            }
            val bytesPerKilobyte = 1024.0
            // For example, 0.2 × 256 × 1024 × 1024 is 53687091.2, which truncates to 53687091
            // bytes.
            maxSize = (fraction * memoryClassMegabytes * bytesPerKilobyte * bytesPerKilobyte).toInt()
        }
        // 最大容量为 0 时不启用强引用缓存
        // Weak references are kept in both cases.
        val memoryCache = MemoryCache.Builder(context)
            .maxSizeBytes(maxSize)
            .strongReferencesEnabled(maxSize > 0)
            .weakReferencesEnabled(true)
            .build()
        return memoryCache
    }
}
