/*
 * An EventInfo step that leaves every field of the builder unchanged.
 */
package app.analytics

import com.ralrero.picai.proto.EventInfo

object DefaultEventBuilder : (EventInfo.Builder) -> Unit {
  override fun invoke(builder: EventInfo.Builder) = Unit
}
