/*
 * Registers itself on the given Lifecycle when constructed, and disposes each Disposable in its
 * list once that lifecycle reaches ON_DESTROY.
 */
package io.belvinor.android.box.util

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class AutoDispose(
    lifecycle: Lifecycle
) : LifecycleObserver {
    /**
     * The observer is attached here, so callers need no separate registration step before destroy
     * events are delivered.
     */
    init {
        lifecycle.addObserver(this)
    }

    private val disposables = ArrayList<Disposable>()

    companion object {
        @Volatile
        var sInstance: AutoDispose? = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        disposables.forEach {
            it.dispose()
        }
    }
}
