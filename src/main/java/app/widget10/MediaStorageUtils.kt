/*
 * Resolves the app's private and shared storage directories and builds timestamped audio file
 * paths. Each directory accessor creates its folder on demand and first replaces any plain file of
 * the same name. The app-private folders also get a .nomedia marker so that media scanners skip
 * them. A null storage root from Android becomes a RuntimeException through requireStorage.
 */
package app.widget10

import android.os.Environment
import app.core.AppHolder
import app.util.BundleUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

object MediaStorageUtils {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)

    /**
     * Android returns null for these directories when shared storage is unavailable, so callers
     * get an exception in that case.
     */
    fun File?.requireStorage(): File {
        return this
            ?: throw RuntimeException("Share storage is not currently available.")
    }

    fun appFilesDir(): File {
        return AppHolder.context.getExternalFilesDir(null).requireStorage().also {
            addNoMediaFile(it)
        }
    }

    fun picDir() = appFilesDir().let {
        // 创建一个文件夹
        BundleUtils.resolve(it, "Pic").also {
            // Must run before addNoMediaFile, because that call does nothing unless the folder
            // already exists as a directory.
            ensureDirectory(it)
            // 避免封面出现，使用 .nomedia
            addNoMediaFile(it)
        }
    }

    fun persistencePicDir() = appFilesDir().let {
        // 创建一个文件夹
        BundleUtils.resolve(it, "Persistence_Pic").also {
            ensureDirectory(it)
            // 避免封面出现，使用 .nomedia
            addNoMediaFile(it)
        }
    }

    /**
     * No .nomedia is added here, so files in Pictures/Box stay visible to media scanners.
     */
    fun publicPicturesDir(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .requireStorage().let {
                BundleUtils.resolve(it, "Box")
            }.also {
                ensureDirectory(it)
            }
    }

    fun publicMoviesDir(): File {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            .requireStorage().let {
                BundleUtils.resolve(it, "Box")
            }.also {
                ensureDirectory(it)
            }
    }

    fun publicMusicFile(extension: String): File {
        val requireStorage =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                .requireStorage()
        // Only the Box folder is created here; the returned audio file itself is not.
        return BundleUtils.resolve(requireStorage, "Box").apply {
            ensureDirectory(this)
        }.let { BundleUtils.resolve(it, "BoxAudio_${timestamp()}.$extension") }
    }

    fun audioCacheFile(extension: String): File {
        val cache = AppHolder.context.externalCacheDir.requireStorage().apply {
            addNoMediaFile(this)
        }

        val fo = BundleUtils.resolve(cache, "AudioCache").apply {
            ensureDirectory(this)
            addNoMediaFile(this)
        }
        return BundleUtils.resolve(fo, "BoxAudio_${timestamp()}.$extension")
    }

    /**
     * The format has millisecond resolution, so two calls in the same millisecond produce the same
     * name.
     */
    fun timestamp(): String {
        return dateFormat.format(System.currentTimeMillis())
    }

    fun ensureDirectory(file: File) {
        // a plain file in the way of the directory is removed first
        if (file.exists() && !file.isDirectory) {
            file.deleteRecursively()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    fun addNoMediaFile(file: File) {
        // 如果是文件夹，创建 .nomedia 文件
        if (file.isDirectory) {
            val mediaFile = File(file, ".nomedia")
            if (!mediaFile.exists())
                mediaFile.createNewFile()
        }
    }

}
