/*
 * Resizes the floating board by dragging. On down, the window origin goes into downRawX and
 * downRawY and the finger position into startX and startY. The window is then widened to the
 * screen's right edge and the content area's bottom so the container has room to grow, while the
 * container is pinned to the old window size so nothing jumps. Moves set the container to the
 * finger's distance from the window origin, and up shrinks the window back to the container's
 * laid-out size.
 */
package app.shortcut

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import com.box.picai.R
import kotlin.math.abs

class ResizeTouchListener(private val service: FloatBoardService) : View.OnTouchListener {

  override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
    val floatBoardService = service
    // Events default to handled; only small moves and unlisted actions return false.
    var handled = true
    when (motionEvent.action) {
      MotionEvent.ACTION_DOWN -> {
        // Read before the window params are overwritten below; these are the sizes the container
        // is pinned to.
        val width = floatBoardService.windowLayoutParam.width
        val height = floatBoardService.windowLayoutParam.height
        floatBoardService.downRawX = floatBoardService.windowLayoutParam.x.toFloat()
        floatBoardService.downRawY = floatBoardService.windowLayoutParam.y.toFloat()
        floatBoardService.startX = motionEvent.rawX
        floatBoardService.startY = motionEvent.rawY
        floatBoardService.windowLayoutParam.width = (floatBoardService.screenSize.getScreenWidth() -
            floatBoardService.downRawX).toInt()
        floatBoardService.windowLayoutParam.height = (floatBoardService.screenSize.getContentHeight() -
            floatBoardService.downRawY).toInt()
        floatBoardService.windowManager.updateViewLayout(
            floatBoardService.getRootView(),
            floatBoardService.windowLayoutParam
        )
        floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.layoutParams.run {
          this.width = width
          this.height = height
          floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.layoutParams = this
        }
      }
      MotionEvent.ACTION_MOVE -> {
        // Moves within 5 px of the down point on either axis are ignored and reported as
        // unhandled.
        if (abs(floatBoardService.startX - motionEvent.rawX) < 5 ||
            abs(floatBoardService.startY - motionEvent.rawY) < 5
        ) {
          handled = false
        } else {
          var x = (motionEvent.rawX - floatBoardService.downRawX).toInt()
          val screenWidth = floatBoardService.screenSize.getScreenWidth()
          if (x > screenWidth) {
            x = screenWidth
          }

          var y = (motionEvent.rawY - floatBoardService.downRawY).toInt()
          val screenHeight = floatBoardService.screenSize.getScreenHeight()
          if (y > screenHeight) {
            y = screenHeight
          }

          floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.layoutParams
              .run {
                // Panel width and icon size act as lower bounds and screen size caps above.
                // Example: origin x 200 and finger at 700 give 500, which is raised to 600 if the
                // panel width is 600.
                val minWidth = floatBoardService.getPanelWidth()
                this.width = if (x < minWidth) minWidth else x
                val maxHeight = floatBoardService.getIconSize()
                this.height = if (y < maxHeight) maxHeight else y
                floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.layoutParams =
                    this
              }
        }
      }
      MotionEvent.ACTION_UP -> {
        floatBoardService.windowLayoutParam.width =
            floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.width
        floatBoardService.windowLayoutParam.height =
            floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.height
        floatBoardService.windowManager.updateViewLayout(
            floatBoardService.getRootView(),
            floatBoardService.windowLayoutParam
        )
      }
      else -> {
        handled = false
      }
    }

    return handled
  }
}
