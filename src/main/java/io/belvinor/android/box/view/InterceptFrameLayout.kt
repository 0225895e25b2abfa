/*
 * Frame layout that claims every touch gesture for itself, so its child views never receive touch
 * events.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptFrameLayout : FrameLayout {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  override fun onInterceptTouchEvent(ev: MotionEvent?) = true
}
