/*
 * Supplies the AppWidgetManager for the widget's context, looking it up again on every call.
 */
package app.widget6

import android.appwidget.AppWidgetManager
import kotlin.jvm.internal.Lambda

class AppWidgetManagerProvider(val widget: BaseBoxWidget<*>) : Lambda<AppWidgetManager>(0), Function0<AppWidgetManager> {
    override fun invoke(): AppWidgetManager = AppWidgetManager.getInstance(widget.context)
}
