/*
 * Sets a fixed event name and the CLICK event type on an EventInfo builder, and serves as the
 * default step for click events.
 */
package app.analytics

import com.ralrero.picai.proto.EventInfo
import com.ralrero.picai.proto.EventType

class ClickEventBuilder(private val eventName: String) : (EventInfo.Builder) -> Unit {
  override fun invoke(builder: EventInfo.Builder) {
    builder.apply {
      event = eventName
      eventType = EventType.CLICK
    }
  }
}
