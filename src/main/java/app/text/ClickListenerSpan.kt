/*
 * Clickable text span that passes each tap to a lambda given at construction and leaves the text's
 * appearance unchanged.
 */
package app.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 点击时回调 listener，不改变文字的绘制样式。
 */
class ClickListenerSpan : ClickableSpan {
    /**
     * Set once in the constructor and never reassigned, so a span always calls the same listener.
     */
    val listener: (View) -> Unit

    constructor(listener: (View) -> Unit) : super() {
        this.listener = listener
    }

    /**
     * Hands the tapped widget to the listener as received.
     */
    override fun onClick(widget: View) {
        listener.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // 保持原有文字样式（不加下划线和链接色）
    }
}
