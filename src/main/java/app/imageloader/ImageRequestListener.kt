package app.imageloader

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

/**
 * Every callback has an empty default body, so implementers override only what they need.
 */
interface ImageRequestListener : f0.g.b_2 {
    /**
     * Overrides nothing. Use it where a listener is required but no events matter.
     */
    object NoOpListener : ImageRequestListener
    interface Defaults {
        companion object {
            @JvmField
            val defaultValue = androidx.compose.ui.text.input.c(2)
        }
    }

    /**
     * The thread annotations are checked by lint, not enforced at runtime.
     */
    @MainThread
    override fun onCancel() {
    }

    @MainThread
    override fun onError() {
    }

    @MainThread
    override fun onStart() {
    }

    @MainThread
    override fun onSuccess() {
    }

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
