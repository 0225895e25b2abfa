/*
 * Moves the floating window with the finger. On down it stores the window-to-finger offset in
 * startX and startY and the press time in upTime. Each move adds the offset back to the raw finger
 * position, caps it at the screen size and floors it at zero before updating the window. It
 * returns true only for cancel and for an up more than 200 ms after the down, so short taps are
 * left to the view's own handling.
 */
package app.shortcut

import android.view.MotionEvent
import android.view.View
import io.belvinor.android.sdk.watcher.core.FloatBoardService

class FloatBoardDragListener(private val service: FloatBoardService) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        val floatBoardService = service
        var handled = false
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                val lp = floatBoardService.windowLayoutParam
                // Example: window x 100 and finger at 150 give an offset of -50; a move to 400
                // then puts the window at 350.
                floatBoardService.startX = lp.x - motionEvent.rawX
                floatBoardService.startY = lp.y - motionEvent.rawY
                floatBoardService.upTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                var x = (motionEvent.rawX + floatBoardService.startX).toInt()
                val screenWidth: Int = floatBoardService.screenSize.getScreenWidth()
                if (x > screenWidth) {
                    x = screenWidth
                }
                var y = (motionEvent.rawY + floatBoardService.startY).toInt()
                val screenHeight: Int = floatBoardService.screenSize.getScreenHeight()
                if (y > screenHeight) {
                    y = screenHeight
                }
                val lp = floatBoardService.windowLayoutParam
                lp.x = if (x > 0) x else 0
                lp.y = if (y > 0) y else 0
                floatBoardService.windowManager.updateViewLayout(
                    floatBoardService.getRootView(), floatBoardService.windowLayoutParam
                )
            }
            MotionEvent.ACTION_UP -> if (System.currentTimeMillis() - floatBoardService.upTime > 200) {
                handled = true
            }
            MotionEvent.ACTION_CANCEL -> handled = true
            else -> {
            }
        }
        return handled
    }
}
