/*
 * Waits 600 ms, then asks BoxWidgetManager to redraw the system-info widgets.
 */
package app.settings

import app.widget6.BoxWidgetManager
import kotlinx.coroutines.delay

internal suspend fun delayedRefresh() {
    delay(600L)
    BoxWidgetManager.updateSystemInfoWidgets()
}
