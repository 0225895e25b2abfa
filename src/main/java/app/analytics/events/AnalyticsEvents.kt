/*
 * Helpers that report popup and purchase clicks and popup views. The click helpers hand
 * Tracker.trackClick a block that assigns lambdas for the content and page builders. The view
 * helper builds its own EventBuilder with a ViewEventBuilder, sets the content lambda and then
 * calls send itself.
 */
package app.analytics.events

import app.analytics.EventBuilder
import app.analytics.PageProvider
import app.analytics.Tracker
import app.analytics.ViewEventBuilder

fun trackPopupWindowClick(pageProvider: PageProvider,
                          title: String,
                          content: String,
                          pageId: String = "",
                          event: String = "popup_window_click",
                          presentingType: String = "",
                          id: String = ""
) {
    // The block only stores builder lambdas; the title, content and ids reach the builders when
    // those lambdas are invoked.
    Tracker.trackClick(pageProvider, event) {
        contentInfoBuilder = {
            setTitle2(title)
            setContent2(content)
            setId2(id)
        }
        pageInfoBuilder = {
            setId(pageId)
        }
    }
}

fun PageProvider.trackPurchaseClick(content: String) {
    Tracker.trackClick(this, "purchase_click") {
        contentInfoBuilder = {
            setContent2(content)
        }
    }
}

fun PageProvider.trackPurchaseWidgetClick(widgetName: String, content: String?) {
    Tracker.trackClick(this, "purchase_widget_click") {
        contentInfoBuilder = {
            setContent2(content)
        }
    }
}

fun trackPopupWindowView(pageProvider: PageProvider,
                         title: String,
                         content: String?) {
    // A null second argument is passed, and the content id is set to an empty string instead of
    // being left alone.
    val eventBuilder = EventBuilder(pageProvider, null, ViewEventBuilder("popup_window_view"))
    eventBuilder.contentInfoBuilder = {
        setTitle2(title)
        setContent2(content)
        setId2("")
    }
    eventBuilder.send()
}
