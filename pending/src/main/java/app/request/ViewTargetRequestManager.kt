/*
 * Tracks one view's current deferred, job and delegate, and reacts when the view is attached or
 * detached. Re-attaching enqueues the delegate's request again and marks the manager restored. The
 * next obtainJob call on the main thread then returns the existing deferred once, instead of
 * creating a new one.
 */
package app.request

import android.os.Looper
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import app.deferred.RequestDeferred
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class ViewTargetRequestManager(view: View)
    : View.OnAttachStateChangeListener {
    var deferred: RequestDeferred? = null
    var job: Job? = null
    var delegate: ViewTargetRequestDelegate? = null
    var isRestored: Boolean = false

    /**
     * Synchronized on the manager, so concurrent callers see the deferred, the job and the flag
     * change together.
     */
    @Synchronized
    fun obtainJob(scope: Deferred<*>): RequestDeferred {
        val currentDeferred = deferred

        // Reuse the current one once after the view was re-attached, on the main thread only.
        if (currentDeferred != null && Looper.myLooper() == Looper.getMainLooper() && isRestored) {
            // The flag is cleared so that only the first call after a re-attach reuses the
            // deferred; the call after that builds a new one.
            isRestored = false
            return currentDeferred
        }

        // Create a new request job.
        job?.cancel()
        job = null
        val newDeferred = RequestDeferred(scope)
        deferred = newDeferred
        return newDeferred
    }


    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        val delegate = delegate ?: return
        isRestored = true
        delegate.imageLoader.enqueue(delegate.request)
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        // Unlike dispose, this keeps the delegate reference, so onViewAttachedToWindow can enqueue
        // the same request again.
        delegate?.let {
            val job = it.job
            job.cancel()
            val target = it.target
            if (target is LifecycleObserver) {
                it.lifecycle.removeObserver(target)
            }
            it.lifecycle.removeObserver(it)
        }
    }
}
