package app.analytics.events

import app.analytics.EventBuilder

class WidgetCheckParams(private val data: String) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        // data is the comma-joined track names of the placed widgets; it goes out as the content,
        // as in the direct use_widget_check request.
        eventBuilder.contentInfoBuilder = { setContent2(data) }
    }
}
