/*
 * Creates an AudioCache folder under the external cache directory and returns a fixed label joined
 * with that folder's path. MediaStorageUtils prepares the parent directory first, then the new
 * folder.
 */
package app.widget10

import app.core.AppHolder
import java.io.File

object AudioCacheInfo {
    operator fun invoke(): String {
        val externalCacheDir = with(MediaStorageUtils) { AppHolder.context.externalCacheDir.requireStorage() }
        MediaStorageUtils.addNoMediaFile(externalCacheDir)
        val cacheDir: File = File(externalCacheDir, "AudioCache")
        MediaStorageUtils.ensureDirectory(cacheDir)
        MediaStorageUtils.addNoMediaFile(cacheDir)
        return "pictureCacheSize audioCacheDir $cacheDir"
    }
}
