/*
 * Sets the page through VelroZaPageSetter and passes the given value to the content builder's
 * setId2.
 */
package app.analytics.events

import app.analytics.EventBuilder

class VelroZaTrackEvent(private val value: String) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.pageInfoBuilder = VelroZaPageSetter
        eventBuilder.contentInfoBuilder = {
            setId2(value)
        }
    }
}
