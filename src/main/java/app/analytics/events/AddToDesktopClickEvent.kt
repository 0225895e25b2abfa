package app.analytics.events

import app.analytics.EventBuilder

class AddToDesktopClickEvent(private val widgetType: String) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        // The type of the widget being added is recorded as the content.
        eventBuilder.contentInfoBuilder = { setContent2(widgetType) }
    }
}
