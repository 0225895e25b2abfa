package app.home

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class MainActivityHelper(
    val activity: Activity,
    layout: FrameLayout
) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds a no-op until replaced, so it is never null.
     */
    private var dismissAction: () -> Unit = EmptyLambda

    private var isDismissed: Boolean = false
}
