/*
 * Accepts an EventBuilder and performs no action on it.
 */
package app.analytics

object NoOpEventBuilderBlock : (EventBuilder) -> Unit {
  override fun invoke(builder: EventBuilder) {
    // no op
  }
}
