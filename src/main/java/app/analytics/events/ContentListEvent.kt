/*
 * Joins the values with commas and passes the result to setContent2, so ["a", null] becomes
 * "a,null".
 */
package app.analytics.events

import app.analytics.EventBuilder

class ContentListEvent(private val values: List<String?>) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.contentInfoBuilder = { setContent2(values.joinToString(",")) }
    }
}
