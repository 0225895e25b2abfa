/*
 * Configures an event by passing a nullable value to the content builder's setContent2.
 */
package app.analytics.events

import app.analytics.EventBuilder

class ContentLabelEvent(private val value: String?) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.contentInfoBuilder = { setContent2(value) }
    }
}
