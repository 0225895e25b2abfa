/*
 * Builds a log line naming the picture cache directory's absolute path, and only when invoked.
 */
package app.widget10

import java.io.File

class ClearPictureCacheDirLogMessage(private val file: File) : () -> String {
    override fun invoke(): String {
        return "clearPictureCache pictureCacheDir ${file.absoluteFile.absolutePath}"
    }

}
