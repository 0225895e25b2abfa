/*
 * Click listener that starts the expand or collapse animation on a second click within 300 ms of
 * the recorded one; any slower click only records its time in downTime. The animator runs from 0
 * to 1 and shares the container's current height with the update, start and end listeners, which
 * use it to pick the direction.
 */
package app.shortcut

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import com.box.picai.R

class ToggleExpandListener(private val service: FloatBoardService) : View.OnClickListener {

  override fun onClick(view: View) {
    val now = System.currentTimeMillis()
    val floatBoardService = service
    // Example: clicks at 1000 and 1250 ms animate; with clicks at 1000 and 1400 ms the second is
    // only recorded.
    if (now - floatBoardService.downTime < 300) {
      val layContainer = floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!
      layContainer.measure(
          View.MeasureSpec.makeMeasureSpec(
              floatBoardService.screenSize.getScreenWidth(),
              View.MeasureSpec.AT_MOST
          ),
          View.MeasureSpec.makeMeasureSpec(
              floatBoardService.screenSize.getScreenHeight(),
              View.MeasureSpec.AT_MOST
          )
      )
      val height = floatBoardService.findViewById<ConstraintLayout>(R.id.layContainer)!!.height

      val animator = ValueAnimator.ofFloat(0f, 1f)
      animator.addUpdateListener(ExpandAnimatorUpdater(floatBoardService, height))
      animator.addListener(ExpandStartListener(floatBoardService, height))
      animator.addListener(ExpandEndListener(floatBoardService, height))
      animator.start()
    } else {
      floatBoardService.downTime = now
    }
  }
}
