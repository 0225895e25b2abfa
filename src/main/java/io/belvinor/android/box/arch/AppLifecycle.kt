/*
 * Tracks activities and app foreground state in one object that receives Application activity
 * callbacks and, through its annotated methods, lifecycle events. Created activities go onto
 * activityStack and leave it on destroy, or earlier on pause if finishing; findTopActivity
 * searches that stack downward. Foreground, background, destroy, start and stop events go to every
 * listener, each call wrapped in its own try so one that throws does not stop the rest.
 */
package io.belvinor.android.box.arch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.lifecycle.ActivityLifecycleListener
import io.belvinor.android.box.base.BaseActivity
import java.util.HashSet
import java.util.Stack

@StabilityInferred(parameters = 0)
object AppLifecycle : Application.ActivityLifecycleCallbacks, LifecycleObserver {

  val listeners = HashSet<ActivityLifecycleListener>()
  val activityStack: Stack<Activity> = Stack()

  /**
   * Starts true, so the app counts as backgrounded until the first ON_START.
   */
  var isBackgrounded: Boolean = true

  fun findTopActivity(stack: Stack<Activity>, fromTop: Int): Activity? {
    val size = stack.size
    if (size < fromTop) return null

    // With three activities and fromTop 1, i runs from 2 down to 0; fromTop 0 starts one past the
    // top, where the bounds check yields null and the loop moves on.
    var i: Int = size - fromTop
    while (i >= 0) {
      val item = if (i < size) stack[i] else null
      if (item is BaseActivity) {
        // Needs isReady, which BaseActivity sets right after super.onCreate, and rules out
        // activities that are finishing or destroyed.
        val ready = !item.isFinishing && !item.isDestroyed && item.isReady
        if (ready) {
          return item
        }
      }
      i -= 1
    }
    return null
  }

  /** The nearest ready activity from the top of [activityStack]. */
  fun findTopActivity(): Activity? = findTopActivity(activityStack, 1)

  /** [findTopActivity] on this stack, starting [fromTop] places from its top. */
  @JvmName("findTopActivityOf")
  fun Stack<Activity>.findTopActivity(fromTop: Int): Activity? = findTopActivity(this, fromTop)

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onAppForegrounded() {
    isBackgrounded = false
    for (listener in listeners) {
      try {
        listener.onAppForeground()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppBackgrounded() {
    for (listener in listeners) {
      try {
        listener.onAppBackground()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    // Set only after the listeners run, so during onAppBackground they still read false.
    isBackgrounded = true
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onAppDestroyed() {
    for (listener in listeners) {
      try {
        listener.onAppDestroyed()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    activityStack.add(activity)
  }

  override fun onActivityDestroyed(activity: Activity) {
    activityStack.remove(activity)
  }

  override fun onActivityPaused(activity: Activity) {
    if (!activityStack.contains(activity)) return
    // A finishing activity is dropped at pause instead of waiting for onActivityDestroyed, so
    // findTopActivity stops returning it sooner.
    if (activity.isFinishing) {
      activityStack.remove(activity)
    }
  }

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivitySaveInstanceState(
    activity: Activity,
    outState: Bundle
  ) {
  }

  override fun onActivityStarted(activity: Activity) {
    for (listener in listeners) {
      try {
        listener.onActivityStarted(activity)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun onActivityStopped(activity: Activity) {
    for (listener in listeners) {
      try {
        listener.onActivityStopped(activity)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
