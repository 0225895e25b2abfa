/*
 * Provides entry points that build and send analytics events. It also finds the page provider
 * behind a Context and copies query params into OkHttp headers. Each track call creates an
 * EventBuilder with a fixed default step, runs the caller's block on it, and then sends the event
 * right away.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.http2.QueryParams
import com.blankj.utilcode.util.ActivityUtils
import java.lang.ref.WeakReference
import okhttp3.Headers
import okhttp3.Request
import com.ralrero.picai.proto.PageName

object Tracker {
  fun findActivity(from: Context): PageProvider? {
    var context: Context? = from
    val alreadyChecked = mutableListOf<Context>()
    var activity: Activity? = null
    // Walks down the chain through baseContext until it finds an Activity, the chain ends, or a
    // context repeats. alreadyChecked keeps a cyclic chain from looping forever.
    while (context is ContextWrapper) {
      if (context is Activity) {
        activity = context
        break
      }
      // DecorContext holds its activity in a weak reference field
      activity =
          if (context.javaClass.name == "com.android.internal.policy.DecorContext")
              // Any exception from the reflective read is caught and treated as finding no
              // activity.
              try {
                val field = context.javaClass.getDeclaredField("mActivityContext")
                field.isAccessible = true
                (field[context] as WeakReference<*>).get() as Activity?
              } catch (e: Exception) {
                null
              }
          else null
      if (activity != null) break
      alreadyChecked.add(context)
      context = context.baseContext
      if (context == null || alreadyChecked.contains(context)) break
    }
    // The found activity is dropped whenever ActivityUtils.isActivityAlive returns false.
    if (!ActivityUtils.isActivityAlive(activity)) activity = null
    // An activity that does not implement PageProvider also gives null.
    return activity as? PageProvider
  }

  /**
   * The click default step sets the name and type. A callback that assigns eventInfoBuilder can
   * still override both, because that builder runs later inside send.
   */
  fun trackClick(pageProvider: PageProvider, eventName: String, callback: EventBuilder.() -> Unit) {
    val action = EventBuilder(pageProvider, null, ClickEventBuilder(eventName))
    action.callback()
    action.send()
  }

  fun trackEvent(eventName: String, callback: EventBuilder.() -> Unit) {
    val action = EventBuilder(null, null, ViewEventBuilder(eventName))
    action.callback()
    action.send()
  }

  /**
   * The event name is always "app_view_screen". The caller's handler adds any other details.
   */
  fun trackPageView(pageProvider: PageProvider, eventHandler: EventBuilder.() -> Unit) {
    val pageName = pageProvider.getPageName() ?: PageName.PAGE_NAME_UNSPECIFIED
    // A page view from a provider with no known page name is dropped without sending anything.
    if (pageName != PageName.PAGE_NAME_UNSPECIFIED) {
      val action = EventBuilder(pageProvider, null, ViewEventBuilder("app_view_screen"))
      action.eventHandler()
      action.send()
    }
  }

  fun addHeaders(
      builder: Request.Builder,
      headers: QueryParams,
  ) {
    // With no params, the request's existing headers are kept. Otherwise builder.headers replaces
    // all current headers with the params.
    if (headers.params.isEmpty()) return
    val headersBuilder = Headers.Builder()
    headers.params.entries.forEach { headersBuilder.add(it.key, it.value) }
    builder.headers(headersBuilder.build())
  }
}

// Top-level forms for the callers that import these names from app.analytics.
fun Context.findActivity(): PageProvider? = Tracker.findActivity(this)

/**
 * This extension form takes the PageProvider as its receiver.
 */
fun PageProvider.trackClick(eventName: String, callback: EventBuilder.() -> Unit) =
    Tracker.trackClick(this, eventName, callback)

fun trackPageView(pageProvider: PageProvider, eventHandler: EventBuilder.() -> Unit) =
    Tracker.trackPageView(pageProvider, eventHandler)
