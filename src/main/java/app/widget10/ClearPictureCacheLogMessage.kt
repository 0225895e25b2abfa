/*
 * Builds, only when invoked, a log line with the file's absolute path.
 */
package app.widget10

import java.io.File

class ClearPictureCacheLogMessage(private val file: File) : () -> String {
    override fun invoke(): String {
        return "clearPictureCache ${file.absoluteFile.absolutePath}"
    }

}
