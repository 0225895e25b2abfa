package app.widget10

import java.io.File

/** File helpers for the picture folders and small system files. */
object FileUtils {

    /** The instance itself, read by Java callers that guard file work with it. */
    @JvmField
    val lock: Any = this

    /** Deletes a file, or a folder with everything in it; true when all of it was deleted. */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** Total size in bytes of the files under a folder (or of one file); 0 when it does not exist. */
    @JvmStatic
    fun folderSize(file: File): Long =
        file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** The whole text of a file, or null when it cannot be read. */
    @JvmStatic
    fun readTextFile(file: File): String? = try {
        file.readText()
    } catch (e: Exception) {
        null
    }

    /**
     * Downloads the picture at [url] through Glide's download cache and emits its local path.
     * With [keepInCache] the cached file's path is emitted; otherwise the file is copied into the
     * app's picture folder and that copy's path is emitted.
     */
    @JvmStatic
    fun downloadPicture(url: String, keepInCache: Boolean): io.reactivex.Observable<String> =
        io.reactivex.Observable.fromCallable {
            val cached = com.bumptech.glide.Glide.with(com.blankj.utilcode.util.Utils.getApp())
                .downloadOnly().load(url).submit().get()
            if (keepInCache) {
                cached.absolutePath
            } else {
                val target = File(MediaStorageUtils.picDir(), cached.name)
                cached.copyTo(target, overwrite = true).absolutePath
            }
        }
}
