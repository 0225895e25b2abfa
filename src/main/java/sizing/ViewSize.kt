/*
 * Resolves a view's size, optionally minus padding, at once if it is already computable, or else
 * by suspending until a pre-draw pass yields it.
 */
package sizing

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSize<T : View>(
    private val view: T,
    private val padded: Boolean,
) : ViewSource<T> {

    override fun isPadded() = padded

    override fun getView() = view

    override suspend fun resolve(): Size2 {
        // Computing first avoids registering a listener when layout is already done.
        return ViewSource.SizeCalculator.calculate(this) ?: suspendCancellableCoroutine { cont ->
            val observer = view.viewTreeObserver
            val listener = PreDrawListener(this, observer, cont)

            // Add the OnPreDrawListener.
            observer.addOnPreDrawListener(listener)

            // Remove the listener on cancellation.
            cont.invokeOnCancellation {
                // Uses the same dead-observer fallback as PreDrawListener, so cancellation still
                // detaches the listener.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Two instances are equal only for the same view and the same padding flag.
            other is ViewSize<*> && view == other.view && padded == other.padded -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        return view.hashCode() * 31 + padded.hashCode()
    }
}
