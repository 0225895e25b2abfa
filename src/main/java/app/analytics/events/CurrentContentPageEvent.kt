/*
 * Re-applies the current content through CurrentContentClickSetter and sets the page id to the
 * given value.
 */
package app.analytics.events

import app.analytics.EventBuilder

class CurrentContentPageEvent(private val value: String) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.contentInfoBuilder = CurrentContentClickSetter
        eventBuilder.pageInfoBuilder = { setId(value) }
    }
}
