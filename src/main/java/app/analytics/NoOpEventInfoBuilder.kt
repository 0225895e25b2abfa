/*
 * An event-info step that changes nothing. It is the default for EventBuilder.eventInfoBuilder.
 */
package app.analytics

import com.ralrero.picai.proto.EventInfo

object NoOpEventInfoBuilder :
    (EventInfo.Builder) -> Unit {
  override fun invoke(builder: EventInfo.Builder) = Unit
}
