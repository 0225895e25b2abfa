/*
 * Text view that always reports itself focused, so focus-dependent behaviour such as marquee
 * scrolling runs without real focus.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueeTextView : TextView {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  override fun isFocused() = true
}
