package app.analytics.events

import app.analytics.EventBuilder

class AddToDesktopFailEvent(private val widgetType: String) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        // The type of the widget that could not be added is recorded as the content.
        eventBuilder.contentInfoBuilder = { setContent2(widgetType) }
    }
}
