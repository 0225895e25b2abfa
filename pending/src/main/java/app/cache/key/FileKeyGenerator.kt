/*
 * Keys a file by its path, appending its last-modified time when includeModified is set, so an
 * edit changes the key.
 */
package app.cache.key

import app.request.DownloadUrlEvent
import java.io.File

class FileKeyGenerator(
        private val includeModified: Boolean
) : KeyGenerator<File> {

    override fun key(file: File, event: DownloadUrlEvent) = when {
        includeModified -> file.path + ":" + file.lastModified()
        else -> file.path
    }
}
