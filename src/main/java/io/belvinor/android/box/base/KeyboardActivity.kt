/*
 * Hides the soft keyboard when a touch-down lands outside every EditText and every view tagged
 * ignore_hide_keyboard in the hosted fragment. It measures how much of the decor view lies below
 * the visible display frame; a gap no larger than the navigation bar plus status bar is stored in
 * KeyboardHelper.decorViewDelta as the baseline, and a larger gap counts as the keyboard. Example:
 * status 24 px, nav 48 px gives a 72 px limit; a baseline of 48 px and a later gap of 900 px leave
 * 852 px, so keyboard hiding is checked.
 */
package io.belvinor.android.box.base

import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.collection.ArraySet

import com.blankj.utilcode.util.Utils
import com.box.picai.R

import keyboard.KeyboardHelper

import kotlin.math.abs

open class KeyboardActivity : FragHubActivity() {

  /**
   * Filled once, on the first keyboard-open touch; views added to the fragment later are not
   * picked up.
   */
  val ignoredViews = ArraySet<View>()

  /**
   * Walks the whole tree depth-first, keeping tagged views and EditTexts, including the root
   * itself.
   */
  fun collectIgnoredViews(v: View) {
    if (v.getTag(R.id.ignore_hide_keyboard) != null || v is EditText) {
      ignoredViews.add(v)
    }
    if (v is ViewGroup) {
      repeat(v.childCount) {
        collectIgnoredViews(v.getChildAt(it))
      }
    }
  }

  final override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
      val decorView: View = window.decorView
      val outRect = Rect()
      decorView.getWindowVisibleDisplayFrame(outRect)
      Log.d(
        "KeyboardUtils",
        "getDecorViewInvisibleHeight: " + (decorView.bottom - outRect.bottom)
      )
      val diff = abs(decorView.bottom - outRect.bottom)
      val navBarResources = Utils.getApp().resources
      val navBarId = navBarResources.getIdentifier("navigation_bar_height", "dimen", "android")
      // A missing navigation-bar dimension counts as 0 px.
      val navBarHeight = if (navBarId != 0) navBarResources.getDimensionPixelSize(navBarId) else 0
      val statusBarResources = Utils.getApp().resources
      val statusBarHeight = statusBarResources.getDimensionPixelSize(
        statusBarResources.getIdentifier("status_bar_height", "dimen", "android")
      )
      val sOldStatusBarHeight: Int = navBarHeight + statusBarHeight
      // Small gaps are system bars rather than a keyboard, so they only refresh the baseline.
      if (diff <= sOldStatusBarHeight) {
        KeyboardHelper.decorViewDelta = diff
        return super.dispatchTouchEvent(ev)
      }
      val sCurStatusBarHeight = diff - KeyboardHelper.decorViewDelta

      if (sCurStatusBarHeight > 0) {
        if (ignoredViews.isEmpty()) {
          fragment?.view?.let { collectIgnoredViews(it) }
        }
        var isHit = false
        // Each view's bounds are taken in window coordinates and tested against the touch point;
        // the first hit stops the search and keeps the keyboard open.
        for (v in ignoredViews) {
          val xy = IntArray(2)
          v.getLocationInWindow(xy)
          val x = xy[0]
          val y = xy[1]
          val rect: Rect = Rect(x, y, x + v.width, y + v.height)
          if (RectF(rect).contains(ev.x, ev.y)) {
            isHit = true
            break
          }
        }
        if (!isHit) {
          KeyboardHelper.hideSoftInput(this)
        }
      }
    }
    return super.dispatchTouchEvent(ev)
  }
}
