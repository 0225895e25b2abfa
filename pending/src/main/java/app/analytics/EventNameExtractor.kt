package app.analytics

import com.google.protobuf.d0_2
import com.ralrero.picai.proto.Event

object EventNameExtractor :
    (d0_2) -> String {
  override fun invoke(message: d0_2): String {
    // Any message that is not an Event throws ClassCastException.
    return (message as Event).eventInfo.event
  }
}
