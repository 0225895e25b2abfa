/*
 * Before an expand, stretches the floating window from its y position to the bottom of the content
 * area so the container can grow inside it; a collapse leaves the window alone until the end
 * listener shrinks it.
 */
package app.shortcut

import android.animation.Animator
import io.belvinor.android.sdk.watcher.core.FloatBoardService

class ExpandStartListener(
    private val service: FloatBoardService,
    private val height: Int
) : Animator.AnimatorListener {

  override fun onAnimationStart(animator: Animator) {
    // stretch the window down to the bottom of the content area before expanding
    if (height < service.getPanelHeight()) {
      // Example: content height 2000 and window y 300 give 1700.
      service.windowLayoutParam.height =
          service.screenSize.getContentHeight() -
              service.windowLayoutParam.y
      service.windowManager.updateViewLayout(
          service.getRootView(),
          service.windowLayoutParam)
    }
  }

  override fun onAnimationCancel(animator: Animator) {}
  override fun onAnimationEnd(animator: Animator) {}
  override fun onAnimationRepeat(animator: Animator) {}
}
