/*
 * Lets a reactive call go ahead only on the main looper's thread. On any other thread it signals
 * the observer with an IllegalStateException naming the current thread, and returns false.
 */
package app.threading

import android.os.Looper
import androidx.annotation.RestrictTo
import app.rx.core.ReactiveObserver
import rx.disposables.RunnableDisposable as RunnableWrapperDisposable
import app.rx.functions.FunctionDefaults

object MainThreadChecker {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkMainThread(observer: ReactiveObserver<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer gets a disposable through onSubscribe before onError, so the usual
            // order of subscribe first, then a terminal signal, still holds.
            observer.onSubscribe(RunnableWrapperDisposable(FunctionDefaults.EMPTY_RUNNABLE))

            val e = IllegalStateException(
                StringBuilder("Expected to be called on the main thread but was ")
                    .append(Thread.currentThread().name).toString()
            )
            observer.onError(e)
            return false
        }
        return true
    }
}
