/*
 * Holds one process-wide UploadClient, built on the first read of value. The client has caching
 * enabled, uses CacheKeyGenerator for keys, and uses the JVM temp directory as its cache dir, or
 * "." when that property is unset.
 */
package app.upload

import app.upload.engine.CacheDir
import app.upload.engine.UploadClient
import app.upload.engine.UploadConfig

object UploadClientHolder {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build the client only
     * once.
     */
    val uploadClient: Lazy<UploadClient> = lazy(UploadClientInitializer)

    private object UploadClientInitializer : () -> UploadClient {
        override fun invoke(): UploadClient {
            val cacheDir = CacheDir(System.getProperty("java.io.tmpdir", "."))
            val keyGenerator = CacheKeyGenerator
            val builder = UploadConfig.Builder()
            builder.cacheEnabled = true
            builder.cacheDir = cacheDir
            builder.keyGenerator = keyGenerator
            val build = UploadConfig(builder)
            return UploadClient(build)
        }
    }
}
