/*
 * Tears down the manager's delegate: it cancels the delegate's job, removes the target and the
 * delegate from the lifecycle, then clears the reference.
 */
package app.request

import androidx.lifecycle.LifecycleObserver

class ViewTargetDisposeCoroutine(
    private val manager: ViewTargetRequestManager,
) {
    fun dispose() {
        manager.delegate?.let {  delegate->
            delegate.job.cancel()
            val target = delegate.target
            if (target is LifecycleObserver) {
                delegate.lifecycle.removeObserver(target)
            }
            delegate.lifecycle.removeObserver(delegate)
        }
        // This runs even when no delegate was set, so the manager is left empty either way.
        manager.delegate = null
    }
}
