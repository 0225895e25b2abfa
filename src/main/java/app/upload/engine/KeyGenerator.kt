package app.upload.engine

import java.io.File

/** Names the resume record kept for a file upload. */
interface KeyGenerator {
    fun generateKey(file: File): String
}
