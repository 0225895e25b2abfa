/*
 * Builds a new RemoteViews for one widget instance, lets the caller fill it, pushes it to the
 * AppWidgetManager and reports success or failure to the widget.
 */
package app.widget6

import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import app.util.BundleUtils
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.renderUiCoroutine(
    widget: BaseBoxWidget<*>,
    @LayoutRes layoutId: Int,
    crossinline transform: suspend CoroutineScope.(RemoteViews, Int) -> Unit,
    appWidgetId: Int,
) = runCatching {
    val views = RemoteViews(widget.context.packageName, layoutId)
    transform(views, appWidgetId)
    // Reached only if transform completes, so a failed transform never pushes a half-filled view.
    widget.appWidgetManager.updateAppWidget(appWidgetId, views)
    widget.onRendered()
}.getOrElse {
    // Any exception from transform or the update lands here and is logged with the widget's
    // trackName and id.
    widget.onRenderError(appWidgetId, it)
    BundleUtils.log { "Render app widget(${widget.trackName}#$appWidgetId) view failed" }
}
