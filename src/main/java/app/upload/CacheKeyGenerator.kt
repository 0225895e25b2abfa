/*
 * Builds a file's key from a fixed prefix plus its absolute path reversed, e.g. /a/b gives prefix
 * + b/a/.
 */
package app.upload

import app.upload.engine.KeyGenerator
import java.io.File

object CacheKeyGenerator : KeyGenerator {
    override fun generateKey(file: File): String {
        val sb = StringBuffer(file.absolutePath)
        return "null_._" + sb.reverse().toString()
    }
}
