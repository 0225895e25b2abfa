package app.upload.engine

import java.io.File

/**
 * Uploads a larger file streamed from disk. While it runs, a record named by [recordKey] sits in
 * the recorder directory (when there is one); it is removed once the upload has finished.
 */
class FileUploadTask(
    private val file: File,
    private val token: UploadToken,
    private val progress: UploadProgress,
    private val config: UploadConfig,
    private val recorder: CacheDir?,
    private val recordKey: String?,
    private val handler: FileResultHandler
) : Runnable {
    override fun run() {
        val record = if (recorder != null && recordKey != null) {
            recorder.dir.mkdirs()
            File(recorder.dir, recordKey.replace('/', '_')).apply {
                writeText(file.absolutePath + "\n" + file.length() + "\n" + file.lastModified())
            }
        } else {
            null
        }
        FormUpload.upload(
            config, token, null, file.name, file.length(),
            FormUpload.fileStream(file), progress
        ) { error, result ->
            if (error == null) {
                record?.delete()
            }
            handler.onComplete(error, result)
        }
    }
}
