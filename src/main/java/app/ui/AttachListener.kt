/*
 * Forwards a view's window attach and detach events to optional callbacks; a null callback ignores
 * that event.
 */
package app.ui

import android.view.View

class AttachListener(
    val onAttached: ((View) -> Unit)? = null,
    val onDetached: ((View) -> Unit)? = null,
): View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        onAttached?.invoke(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        onDetached?.invoke(v)
    }
}
