package app.upload.engine

/** Uploads a file already read into memory (small files) in one form post. */
class BytesUploadTask(
    private val bytes: ByteArray,
    private val fileName: String,
    private val token: UploadToken,
    private val progress: UploadProgress,
    private val config: UploadConfig,
    private val handler: ByteResultHandler
) : Runnable {
    override fun run() {
        FormUpload.upload(
            config, token, null, fileName, bytes.size.toLong(),
            { bytes.inputStream() }, progress, handler::onComplete
        )
    }
}
