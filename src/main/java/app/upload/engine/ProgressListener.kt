package app.upload.engine

/** Upload progress from 0.0 to 1.0. */
interface ProgressListener {
    fun onProgress(progress: Double)
}
