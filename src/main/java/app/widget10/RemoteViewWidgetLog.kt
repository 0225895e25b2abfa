/*
 * A callable that builds a log line from the widget id and theme when invoked.
 */
package app.widget10

import app.data.WatermarkTheme

class RemoteViewWidgetLog(
    val widgetId: String,
    val remoteViewInfo: WatermarkTheme
) :
    (() -> String) {
    override fun invoke(): String {
        return "renderRemoteViewWidgetInAppView $widgetId $remoteViewInfo"
    }
}
