/*
 * Returns the event name stored in an Event message. Passing any other message type makes the cast
 * throw ClassCastException.
 */
package app.analytics

import com.google.protobuf.MessageLite
import com.ralrero.picai.proto.Event

object EventNameExtractor :
    (MessageLite) -> String {
  override fun invoke(message: MessageLite): String {
    return (message as Event).eventInfo.event
  }
}
