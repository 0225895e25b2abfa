/*
 * Produces a log message naming the subscribe fragment's current widget type.
 */
package app.settings

class WidgetTypeLogger(private val widget: WidgetSubscribeFragment) : () -> Any {
    override fun invoke(): Any {
        return "startSinglePurchaseDialogWidgetType ${widget.widgetType}"
    }
}
