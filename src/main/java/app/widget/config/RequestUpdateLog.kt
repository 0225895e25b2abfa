/*
 * Builds the requestUpdateForCommon log text with the host's widgetId, and it is evaluated only
 * when logged.
 */
package app.widget.config

class RequestUpdateLog(private val host: MediumWidgetFragment) : () -> String {

    override fun invoke(): String = "requestUpdateForCommon ${host.widgetId}"

}
