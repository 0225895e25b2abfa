package app.imageloader

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat

class MemoryCacheProvider(private val builder: ImageLoader.ImageLoaderBuilder) : Function0<d0.d_2> {

    /**
     * 根据可用内存创建内存缓存
     */
    override fun invoke(): d0.d_2 {
        val context = builder.appContext
        // 低内存设备使用更小的比例
        var fraction = 0.2
        // Any failure here, such as a missing ActivityManager, keeps the 0.2 fraction.
        try {
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            if (activityManager.isLowRamDevice) {
                fraction = 0.15
            }
        } catch (e: Exception) {
        }
        val weakCache = d0.f()
        var maxSize = 0
        if (fraction > 0.0) {
            // 256 MB is used if the memory class cannot be read.
            var memoryClassMegabytes = 256
            try {
                val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                val largeHeap = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
                memoryClassMegabytes =
                    if (largeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
            } catch (e: Exception) {
            }
            val bytesPerKilobyte = 1024.0
            // For example, 0.2 of a 256 MB class gives 53,687,091 bytes.
            maxSize = (fraction * memoryClassMegabytes * bytesPerKilobyte * bytesPerKilobyte).toInt()
        }
        // 最大容量为 0 时不启用强引用缓存
        val strongCache: d0.g = if (maxSize > 0) {
            // Both branches are built around the same weakCache instance.
            d0.e_2(maxSize, weakCache)
        } else {
            d0.a_2(weakCache)
        }
        val memoryCache = d0.d_2(strongCache, weakCache)
        return memoryCache
    }
}
