/*
 * Extends Coil's request listener with extra decode, fetch and lifecycle hooks, each annotated for
 * either the main thread or a worker thread. Every method has an empty default body, so
 * implementers override only the callbacks they need. NoOpListener relies entirely on those
 * defaults and is the shared default value.
 */
package app.imageloader

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

interface ImageRequestListener : ImageRequest.Listener {
    object NoOpListener : ImageRequestListener
    interface Defaults {
        companion object {
            /**
             * JvmField exposes defaultValue to Java as a plain static field rather than through a
             * getter.
             */
            @JvmField
            val defaultValue: ImageRequestListener = NoOpListener
        }
    }

    @MainThread
    override fun onCancel(request: ImageRequest) {
    }

    @MainThread
    override fun onError(request: ImageRequest, result: ErrorResult) {
    }

    @MainThread
    override fun onStart(request: ImageRequest) {
    }

    @MainThread
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
    }

    /**
     * The WorkerThread hooks are annotated for background threads, so implementations should not
     * touch views in them.
     */
    @WorkerThread
    fun onDecodeStart() {
    }

    @WorkerThread
    fun onDecodeEnd() {
    }

    @MainThread
    fun onMainReady() {
    }

    @WorkerThread
    fun onFetchStart() {

    }

    @MainThread
    fun onMainDone() {
    }

    @WorkerThread
    fun onFetchEnd() {

    }

    @MainThread
    fun onMainCancelled() {

    }

    @MainThread
    fun onMainPending() {

    }

    @WorkerThread
    fun onWorkerTick() {

    }

    @MainThread
    fun onMainTick() {
    }

    @MainThread
    fun onMainSettled() {
    }

    @MainThread
    fun onMainFinalized() {
    }

    @WorkerThread
    fun onWorkerFinalized() {
    }

    @MainThread
    fun onMainClosed() {
    }
}
