/*
 * Re-applies the builder's current content through CurrentContentSetter and sets the page id to
 * the given value.
 */
package app.analytics.events

import app.analytics.EventBuilder

class ClickPageEvent(private val value: String) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.contentInfoBuilder = CurrentContentSetter
        eventBuilder.pageInfoBuilder = { setId(value) }
    }
}
