/*
 * Lets an enclosing view take over a horizontal drag only after the page can scroll no further
 * sideways.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class BoxWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private var clampedX = false

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        this.clampedX = clampedX
    }

    /**
     * ACTION_DOWN clears the flag and claims the gesture. Each move returns it to the parents only
     * once onOverScrolled reported horizontal clamping. Any other action releases the claim.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                clampedX = false
                requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                requestDisallowInterceptTouchEvent(!clampedX)
            }
            else -> {
                requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onTouchEvent(event)
    }
}
