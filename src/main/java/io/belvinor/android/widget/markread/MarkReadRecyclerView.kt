/*
 * Implements a RecyclerView that connects read-tracking helpers when it is built: attach listeners
 * pairing mark-all-read and reset actions, a scroll listener, a layout stream, a child attach
 * listener, and listeners for window focus and visibility. Window focus and visibility are kept as
 * nullable Booleans, where null means not known yet. Each change updates the value and then calls
 * the registered listeners in the order they were added.
 */
package io.belvinor.android.widget.markread

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.pager.SwitchConsumer
import app.source.RecyclerViewSource
import app.ui.AttachListener
import markread.ChildAttachListener
import markread.FocusChangeAction
import markread.MarkAllReadAction
import markread.ReadScrollListener
import markread.RemoveAttachListenerAction
import markread.RemoveReadListenerAction
import markread.ResetReadAction
import markread.WindowVisibleAction

class MarkReadRecyclerView
@JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
  RecyclerView(context, attrs, defStyleAttr) {
  // Null until the view is first attached or gains or loses window focus.
  @JvmField
  var windowFocused: Boolean? = null
  @JvmField
  var visible: Boolean? = null

  @JvmField
  val focusListeners = LinkedHashSet<(Boolean) -> Unit>()
  fun dispatchFocus(value: Boolean) {
    windowFocused = value
    // Iterate over a copy so listeners may unregister themselves while being notified.
    focusListeners.toList().forEach { it(value) }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Listeners learn the current focus as soon as the view is attached, not only on the next
    // change.
    dispatchFocus(hasWindowFocus())
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    dispatchFocus(hasFocus)
  }

  @JvmField
  val visibleListeners = LinkedHashSet<(Boolean) -> Unit>()

  // Stores the value, then calls the listeners in insertion order; the set ignores a listener
  // added twice.
  fun setVisible(value: Boolean) {
    visible = value
    visibleListeners.toList().forEach { it(value) }
  }

  // Property initialisers and init blocks run in declaration order, so the listener sets above
  // already exist here.
  init {
    val markAllReadAction = MarkAllReadAction(this)
    val resetReadAction = ResetReadAction(this)
    addOnAttachStateChangeListener(AttachListener(markAllReadAction, resetReadAction))
    addOnScrollListener(ReadScrollListener(this))
    // Each layout of the list marks what is on screen as read.
    RecyclerViewSource(this).doOnNext(SwitchConsumer(this, 16)).subscribe()
    addOnChildAttachStateChangeListener(ChildAttachListener(this))
    run {
      val focusAction = FocusChangeAction(this)
      // A known value is replayed to the new listener before it is registered, so it starts in
      // step with the view.
      if (windowFocused != null) focusAction.invoke(windowFocused!!)
      focusListeners.add(focusAction)
      RemoveAttachListenerAction(this, focusAction)
    }
    run {
      val visibleAction = WindowVisibleAction(this)
      if (visible != null) visibleAction.invoke(visible!!)
      visibleListeners.add(visibleAction)
      RemoveReadListenerAction(this, visibleAction)
    }
  }
}
