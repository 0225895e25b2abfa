/*
 * An EventBuilder callback that returns Unit without touching the builder.
 */
package app.analytics

object NoOpEventBuilderCallback : (EventBuilder) -> Unit {
  override fun invoke(builder: EventBuilder) = Unit
}
