/*
 * A function that takes an EventBuilder and does nothing with it.
 */
package app.analytics

object NoOpEventBuilderAction : (EventBuilder) -> Unit {
  override fun invoke(builder: EventBuilder) {
    // no op
  }
}
