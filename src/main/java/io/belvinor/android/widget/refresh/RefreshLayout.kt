/*
 * Turns vertical nested scrolls from a child into a pull-to-refresh header offset. Touch scrolls
 * move PullRefreshController through drag, release and settle states, while flings are swallowed
 * once a pull has started. Offset changes reach HeaderHolder, and onLayout moves the second child
 * to match. An optional callback decides whether a nested scroll is accepted.
 */
package io.belvinor.android.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.refresh.CompleteAction
import app.ui.refresh.HeaderHolder
import app.ui.refresh.OffsetChangeFunction
import app.ui.refresh.PullRefreshController
import app.ui.refresh.RefreshView
import app.ui.refresh.ResetStateAction

class RefreshLayout(context: Context, attr: AttributeSet?) :
  FrameLayout(context, attr), NestedScrollingParent2 {

  private val refreshController = PullRefreshController(this)
  private val offsetHelper = HeaderHolder(this)
  private val nestedScrollingHelper = NestedScrollingParentHelper(this)

  private var enableCallback: (() -> Boolean)? = null

  init {
    // Offset changes from the controller are forwarded to the header holder.
    refreshController.listeners += OffsetChangeFunction(offsetHelper)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // Keep the second child shifted by the current pull offset.
    offsetHelper.parent.getChildAt(1)?.let {
      // offsetTopAndBottom moves by a delta, so subtracting the current top lands the child at the
      // offset; e.g. top 10 and offset 40 shift it by 30.
      it.offsetTopAndBottom(offsetHelper.offset - it.top)
    }
  }

  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
    when (type) {
      ViewCompat.TYPE_TOUCH -> {
        // While dragging, the part of dy taken by dragBy is marked consumed before the child
        // scrolls; otherwise the child gets all of dy.
        consumed[1] += if (refreshController.pendingState == RefreshView.STATE_DRAG_TO_REFRESH) {
          refreshController.dragBy(dy)
        } else 0
      }
      ViewCompat.TYPE_NON_TOUCH -> {
        // Outside idle, the whole fling is consumed and a RecyclerView target is stopped, so the
        // content does not scroll.
        if (refreshController.pendingState != RefreshView.STATE_IDLE) {
          consumed[1] += dy
          (target as? RecyclerView)?.stopScroll()
        }
      }
    }
  }

  override fun onNestedScroll(
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int
  ) {
    if (type != ViewCompat.TYPE_TOUCH) return
    when (refreshController.pendingState) {
      RefreshView.STATE_DRAG_TO_REFRESH -> refreshController.dragBy(dyUnconsumed)
      // A negative leftover dy means the child could not scroll further up; e.g. -12 pulls the
      // header by that amount, then the state becomes drag-to-refresh.
      RefreshView.STATE_IDLE -> if (dyUnconsumed < 0) {
        refreshController.dragBy(dyUnconsumed)
        refreshController.requestState(RefreshView.STATE_DRAG_TO_REFRESH)
      }
      else -> {}
    }
  }

  override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
    val enabled = enableCallback?.invoke() ?: true
    // With no callback the layout counts as enabled.
    return enabled && (axes and View.SCROLL_AXIS_VERTICAL) > 0
  }

  override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
    nestedScrollingHelper.onNestedScrollAccepted(child, target, axes, type)
    if (type == ViewCompat.TYPE_TOUCH) {
      // A new touch cancels a running header animation, so the drag continues from the current
      // offset.
      refreshController.animator?.let {
        it.cancel()
        refreshController.animator = null
      }
      refreshController.requestState(
        if (refreshController.offset > 0) RefreshView.STATE_DRAG_TO_REFRESH
        else RefreshView.STATE_IDLE
      )
    }
  }

  override fun onStopNestedScroll(target: View, type: Int) {
    nestedScrollingHelper.onStopNestedScroll(target, type)
    when (type) {
      ViewCompat.TYPE_TOUCH -> {
        if (refreshController.pendingState == RefreshView.STATE_DRAG_TO_REFRESH) {
          // The height is kept only if it is positive and the pull reached it; e.g. height 120
          // with offset 150 animates to 120, while offset 80 settles back to 0.
          val refreshHeight =
            refreshController.listener?.getRefreshHeight()?.takeIf { it > 0 }?.takeIf {
              refreshController.offset >= it
            }
          if (refreshHeight != null) {
            refreshController.requestState(RefreshView.STATE_RELEASE_TO_REFRESH)
            refreshController.animateTo(refreshHeight, CompleteAction(refreshController))
          } else {
            refreshController.requestState(RefreshView.STATE_SETTLE)
            refreshController.animateTo(0, ResetStateAction(refreshController))
          }
        }
      }
      ViewCompat.TYPE_NON_TOUCH -> {
        if (target is RecyclerView) target.stopScroll()
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The view's height is how far the header can be pulled.
    refreshController.refreshHeight = h
  }

  /**
   * The callback is asked at the start of each nested scroll.
   */
  fun setEnableCallback(callback: () -> Boolean) {
    enableCallback = callback
  }
}
