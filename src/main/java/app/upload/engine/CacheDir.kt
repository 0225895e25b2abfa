package app.upload.engine

import java.io.File

/** The directory the upload engine keeps its records (tokens, resume records) in. */
class CacheDir(val path: String) {
    val dir: File
        get() = File(path)

    fun file(name: String): File = File(dir, name)
}
