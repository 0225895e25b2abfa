/*
 * Finishes an expand or collapse by resizing the floating window to the container's final laid-out
 * height. It uses the same panel-height comparison as the update listener, so both agree on
 * direction, and only after an expand does it give the pager a 30 dp bottom padding.
 */
package app.shortcut

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.ui3.dipFToPixels
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import com.box.picai.R

class ExpandEndListener(
    private val service: FloatBoardService,
    private val height: Int
) : Animator.AnimatorListener {

  override fun onAnimationStart(animation: Animator) {}
  override fun onAnimationEnd(animation: Animator) {
    val floatBoardService = service
    // Window height follows the container, which shrinks the window after a collapse.
    floatBoardService.windowLayoutParam.height = floatBoardService.findViewById<ConstraintLayout>(
        R.id.layContainer
    )!!.height
    floatBoardService.windowManager.updateViewLayout(
        floatBoardService.getRootView(),
        floatBoardService.windowLayoutParam
    )
    if (height < floatBoardService.getPanelHeight()) {
      val layContainerCell = floatBoardService.findViewById<ViewPager>(R.id.layContainerCell)!!
      layContainerCell.setPadding(0, 0, 0, dipFToPixels(floatBoardService, 30f))
      floatBoardService.findViewById<ViewPager>(R.id.layContainerCell)!!.requestLayout()
    }
  }

  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationRepeat(animation: Animator) {}
}
