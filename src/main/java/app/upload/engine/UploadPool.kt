package app.upload.engine

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The threads uploads run on. */
object UploadPool {
    @JvmStatic
    val executor: ExecutorService = Executors.newCachedThreadPool()
}
