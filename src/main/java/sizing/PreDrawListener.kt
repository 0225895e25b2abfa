/*
 * Checks on each pre-draw pass whether the view's size can be computed, and once it can, detaches
 * itself and resumes the waiting coroutine with that size.
 */
package sizing

import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PreDrawListener(
    private val view: ViewSource<*>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size2>,
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = ViewSource.SizeCalculator.calculate(view)
        if (size != null) {
            // A dead observer can't be used, so removal falls back to the view's current observer.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                view.getView().viewTreeObserver.removeOnPreDrawListener(this)
            }

            // This guard keeps the continuation from being resumed twice.
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }

        // Returning true lets every draw proceed.
        return true
    }
}
