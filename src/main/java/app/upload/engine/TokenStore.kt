package app.upload.engine

import java.io.File

/** Keeps the last upload token per bucket in the engine's record directory. */
object TokenStore {
    @JvmStatic
    fun save(cacheDir: CacheDir, token: UploadToken) {
        val dir = cacheDir.dir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        File(dir, "uptoken_" + token.bucket).writeText(token.token)
    }
}
