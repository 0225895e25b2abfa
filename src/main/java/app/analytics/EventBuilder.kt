/*
 * Assembles one analytics Event from three protobuf builders and hands it to a tracker. Callers
 * set the three builder lambdas, then call send. Send fills in the page name, runs the default
 * step, then runs the custom EventInfo step. Because the custom step runs last, its values
 * override the earlier ones.
 */
package app.analytics

import app.util.AnalyticsHolder
import app.util.DefaultAnalytics
import com.ralrero.picai.proto.ContentInfo
import com.ralrero.picai.proto.Event
import com.ralrero.picai.proto.EventInfo
import com.ralrero.picai.proto.PageInfo
import com.ralrero.picai.proto.PageName

class EventBuilder(
    val pageProvider: PageProvider?,
    var pageName: PageName?,
    var defaultEventBuilder: (EventInfo.Builder) -> Unit,
) {
  /**
   * Each of these three lambdas starts as a no-op, so send still produces an event with empty
   * sections if a caller never sets them.
   */
  var eventInfoBuilder: EventInfo.Builder.() -> Unit = NoOpEventInfoBuilder
  var contentInfoBuilder: ContentInfo.ContentInfoBuilder.() -> Unit = NoOpContentInfoBuilder
  var pageInfoBuilder: PageInfo.Builder.() -> Unit = NoOpPageInfoBuilder

  /**
   * This form has no page provider and no page name, and its default step changes nothing.
   */
  constructor() : this(null, null, DefaultEventBuilder)

  fun send() {
    val eventBuilder = Event.newBuilder()

    val eventInfo =
        EventInfo.newBuilder()
            .apply {
              // The explicit pageName wins. Otherwise the provider is asked, and if both give
              // null, PAGE_NAME_UNSPECIFIED is used.
              pageName =
                  this@EventBuilder.pageName
                      ?: pageProvider?.getPageName()
                      ?: PageName.PAGE_NAME_UNSPECIFIED
              // The default step runs after the page name is set, so it can overwrite it.
              // eventInfoBuilder runs later still, so it can overwrite anything the default step
              // set.
              defaultEventBuilder(this)
              eventInfoBuilder(this)
            }
            .build()
    eventBuilder.eventInfo = eventInfo

    val contentInfo =
        ContentInfo.newBuilder()
            .apply { contentInfoBuilder(this) }
            .build()
    eventBuilder.contentInfo = contentInfo

    val pageInfo =
        PageInfo.newBuilder()
            .apply { pageInfoBuilder(this) }
            .build()
    eventBuilder.pageInfo = pageInfo

    // If AnalyticsHolder.tracker is null, the event goes to DefaultAnalytics instead.
    val event = eventBuilder.build()
    (AnalyticsHolder.tracker ?: DefaultAnalytics).track(event)
  }
}
