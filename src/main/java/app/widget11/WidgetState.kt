/*
 * Holds a context, a lazily fetched AppWidgetManager, an active flag that TimeWidgetUpdateTask
 * checks, and a Timer slot.
 */
package app.widget11

import android.appwidget.AppWidgetManager
import android.content.Context
import java.util.Timer

class WidgetState(
    val context: Context,
) {
    val appWidgetManager: AppWidgetManager? by lazy {
        AppWidgetManager.getInstance(context)
    }

    var active: Boolean = false
    var timer: Timer? = null
}
