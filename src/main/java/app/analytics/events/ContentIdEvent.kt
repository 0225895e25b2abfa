/*
 * Configures an event by passing the value to the content builder's setTitle2.
 */
package app.analytics.events

import app.analytics.EventBuilder

class ContentIdEvent(private val value: String) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.contentInfoBuilder = { setTitle2(value) }
    }
}
