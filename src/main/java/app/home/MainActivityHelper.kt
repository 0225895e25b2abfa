/*
 * Holds an activity, a main-thread handler, a replaceable dismiss callback that defaults to a
 * no-op, and a dismissed flag.
 */
package app.home

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class MainActivityHelper(
    val activity: Activity,
    layout: FrameLayout
) {
    val handler = Handler(Looper.getMainLooper())

    var dismissAction: () -> Unit = EmptyLambda

    var isDismissed: Boolean = false
}
