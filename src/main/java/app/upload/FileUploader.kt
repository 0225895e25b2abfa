/*
 * Runs one file upload as an RxJava Single. On subscribe it first offers the path, then the File,
 * to UploadClient.tryUpload, and only when neither call takes the upload does it parse the token
 * and submit a task to UploadPool. Files up to 4 MiB are read into memory and sent by
 * BytesUploadTask, while larger ones go to FileUploadTask with an optional key. Every outcome
 * reaches UploadResultCallback, which emits the response's "file" object or an error. Disposing
 * the Single sets disposed, which the tasks read through the CancelChecker in UploadProgress.
 */
package app.upload

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.plugins.RxJavaPlugins
import app.upload.engine.ByteResultHandler
import app.upload.engine.BytesUploadTask
import app.upload.engine.CancelChecker
import app.upload.engine.FileResultHandler
import app.upload.engine.FileUploadTask
import app.upload.engine.KeyGenerator
import app.upload.engine.ProgressListener
import app.upload.engine.TokenStore
import app.upload.engine.UploadCallback
import app.upload.engine.UploadClient
import app.upload.engine.UploadPool
import app.upload.engine.UploadProgress
import app.upload.engine.UploadToken
import app.upload.error.UploadError
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class FileUploader(
    filePath: String,
    token: String,
    listener: ((Float) -> Unit)?
) : SingleOnSubscribe<JSONObject> {
    private var disposed = false
    private val progressListener: ((Float) -> Unit)? = listener
    private val filePath: String = filePath
    private val token: String = token

    class UploadResultCallback(
        private val emitter: SingleEmitter<JSONObject>
    ) : UploadCallback {
        override fun onResult(
            error: UploadError?,
            result: JSONObject?
        ) {
            // Success means the response holds a "file" object. A null result, or one without that
            // object, counts as a failure even when error is null.
            val obj = result?.optJSONObject("file")
            if (obj != null) {
                this.emitter.onSuccess(obj)
                return
            }
            val exception = IllegalStateException("upload fail error \n info:$error \n res:$result")
            // tryOnError returns false once the Single is disposed or already finished; the
            // exception then goes to the global RxJava error handler instead of being lost.
            if (this.emitter.tryOnError(exception)) {
                return
            }
            RxJavaPlugins.onError(exception)
        }
    }

    override fun subscribe(emitter: SingleEmitter<JSONObject>) {
        var uploadError: UploadError? = null

        // Disposing the subscriber marks this upload disposed, which the upload tasks poll.
        val createEmitter = emitter
        createEmitter.setCancellable(object : Cancellable {
            override fun cancel() {
                disposed = true
            }
        })
        // Reading value builds the shared client on first use.
        val uploadClient = UploadClientHolder.uploadClient.value
        val callback = UploadResultCallback(createEmitter)
        val uploadProgress = UploadProgress(object : ProgressListener {
            override fun onProgress(progress: Double) {
                progressListener?.invoke(progress.toFloat())
            }
        }, object : CancelChecker {
            override fun isCancelled(): Boolean {
                return disposed
            }
        })

        val config = uploadClient.config
        // A true result from either tryUpload overload means the call was handled there, so
        // subscribe returns without starting a task.
        if (!UploadClient.tryUpload(token, filePath, callback)) {
            val file = File(filePath)
            val tryUpload = UploadClient.tryUpload(
                token,
                file,
                callback
            )
            if (tryUpload) {
                return
            }
            // A token that cannot be parsed fails with code -5 before the file is touched.
            val uploadToken = UploadToken.parse(token)
            if (uploadToken == null) {
                UploadClient.fail(
                    token,
                    null,
                    UploadError.create(-5, "invalid token"),
                    null,
                    null,
                    callback
                )
            } else {
                TokenStore.save(config.cacheDir, uploadToken)
                var keyGenerator: KeyGenerator?
                if (file.length() <= 4194304) {
                    val bArr = ByteArray(file.length().toInt())
                    var raf: RandomAccessFile? = null
                    try {
                        raf = RandomAccessFile(file, "r")
                        raf.read(bArr)
                        uploadError = null
                    } catch (e: IOException) {
                        uploadError = UploadError.create(
                            -7,
                            "get upload file data error"
                        )
                    } finally {
                        try {
                            raf?.close()
                        } catch (e: IOException) {
                            // a failed close does not affect the data already read
                        }
                    }
                    if (uploadError != null) {
                        UploadClient.fail(
                            token,
                            null,
                            uploadError,
                            null,
                            null,
                            callback
                        )
                        return
                    }
                    val fileName = file.name
                    // The token is parsed and saved again before the bytes task; a null result
                    // reports the same -5 error as above.
                    val parseToken = UploadToken.parse(token)
                    if (parseToken == null) {
                        UploadClient.fail(
                            token,
                            null,
                            UploadError.create(-5, "invalid token"),
                            null,
                            null,
                            callback
                        )
                        return
                    }
                    TokenStore.save(config.cacheDir, parseToken)
                    // The task runs on the upload pool, so subscribe returns at once, and the
                    // outcome comes later through ByteResultHandler, which holds callback.
                    UploadPool.executor.submit(BytesUploadTask(
                        bArr,
                        fileName,
                        parseToken,
                        uploadProgress,
                        config,
                        ByteResultHandler(
                            uploadClient,
                            token,
                            callback
                        )
                    ))
                    return
                }
                // A key is made only when the config has a recorder; with no recorder, key stays
                // null.
                keyGenerator = if (config.recorder != null) config.keyGenerator else null
                val key = keyGenerator?.generateKey(file)
                val handler = FileResultHandler(
                    uploadClient,
                    token,
                    callback
                )
                // Large files are passed as a File rather than read into memory, together with the
                // recorder and the key.
                UploadPool.executor.submit(FileUploadTask(
                    file,
                    uploadToken,
                    uploadProgress,
                    config,
                    config.recorder,
                    key,
                    handler
                ))
            }
        }
    }
}
