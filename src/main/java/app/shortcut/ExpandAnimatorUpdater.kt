/*
 * Animator update listener that resizes the board's layContainer on each frame of a 0-to-1
 * animation. It expands from the starting height up to the panel height when the start is below
 * it, and otherwise collapses down to the icon size, then requests a layout to apply it.
 */
package app.shortcut

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import com.box.picai.R

class ExpandAnimatorUpdater(
    private val service: FloatBoardService,
    private val height: Int
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    val value = animation.animatedValue as Float
    if (height < service.getPanelHeight()) {
      // expand from the current height up to the panel height
      var origin = height
      val iconSize = service.getIconSize()
      // Example: height 40, icon 48, panel 600, value 0.5 gives 48 + 276 = 324.
      if (origin <= iconSize) {
        origin = iconSize
      }
      service.findViewById<ConstraintLayout>(R.id.layContainer)!!
          .layoutParams.height =
          origin + ((service.getPanelHeight() - origin) * value).toInt()
    } else {
      // collapse from the current height down to the icon size
      service.findViewById<ConstraintLayout>(R.id.layContainer)!!
          .layoutParams.height = service.getIconSize() +
          ((1 - value) * (height - service.getIconSize())).toInt()
    }
    service.findViewById<ConstraintLayout>(R.id.layContainer)!!
        .requestLayout()
  }

}
