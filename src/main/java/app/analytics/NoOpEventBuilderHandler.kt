package app.analytics

/**
 * An EventBuilder handler whose body does nothing.
 */
object NoOpEventBuilderHandler : (EventBuilder) -> Unit {
  override fun invoke(builder: EventBuilder) {
    // no op
  }
}
