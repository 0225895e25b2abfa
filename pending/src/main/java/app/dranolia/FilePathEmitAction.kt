package app.dranolia

import java.io.File

/**
 * Emits file path then completes
 */
class FilePathEmitAction(
    private val emitter: pf.m_2<String>,
    private val file: File
) : Function0<Unit> {
    /**
     * Passes the file's absolute path, not its relative form, to the emitter.
     */
    override fun invoke() {
        emitter.c(file.absolutePath)
        emitter.b()
    }
}
