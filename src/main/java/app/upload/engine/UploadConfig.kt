package app.upload.engine

/**
 * Upload settings. The record directory is used for resume records only when caching is enabled.
 */
class UploadConfig(builder: Builder) {
    val cacheDir: CacheDir = builder.cacheDir ?: CacheDir(System.getProperty("java.io.tmpdir", "."))
    val recorder: CacheDir? = if (builder.cacheEnabled) cacheDir else null
    val keyGenerator: KeyGenerator? = builder.keyGenerator
    val uploadUrl: String = builder.uploadUrl

    class Builder {
        var cacheEnabled: Boolean = false
        var cacheDir: CacheDir? = null
        var keyGenerator: KeyGenerator? = null

        /** The storage's form upload endpoint (token, key, file). */
        var uploadUrl: String = "https://upload.qiniup.com"
    }
}
