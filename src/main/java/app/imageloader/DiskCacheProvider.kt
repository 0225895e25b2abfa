package app.imageloader

import android.content.Context

class DiskCacheProvider(private val builder: ImageLoader.ImageLoaderBuilder) : Function0<y.f?> {
    // 全局共享的磁盘缓存，首次使用时在 cacheDir 下创建
    override fun invoke(): y.f? {
        val context: Context = builder.appContext
        var diskCache: y.f?
        synchronized(k0.m_2) {
            diskCache = k0.m_2.b
            if (diskCache == null) {
                val diskCacheBuilder = y.a_2.a_3()
                val cacheDir = context.cacheDir
                cacheDir.mkdirs()
                val directory = zg.b_2.l(cacheDir)
                diskCacheBuilder.a = wh.y_2.a_2.b(directory)
                diskCache = diskCacheBuilder.a()
                // Stored so later calls return this same instance.
                k0.m_2.b = diskCache
            }
        }
        return diskCache
    }
}
