/*
 * Posts runnables or lambdas onto the main looper's queue through one shared handler, returning
 * before they run.
 */
package app.thread

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun post(action: () -> Unit) {
        handler.post(action)
    }
}
