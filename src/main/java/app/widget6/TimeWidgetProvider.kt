/*
 * Renders the time widget on the app_widget_time_2x2 layout under the "time22" name with no data
 * to load. Both render paths call the subclass's updateViews, so the data view and the default
 * view are drawn the same way.
 */
package app.widget6

import android.content.Context
import android.widget.RemoteViews
import com.box.picai.R

abstract class TimeWidgetProvider(context: Context, widgetPresenter: kotlin.reflect.KClass<out android.appwidget.AppWidgetProvider>) :
    BaseBoxWidget<Any?>(context, widgetPresenter, R.layout.app_widget_time_2x2, "time22") {

    final override fun onRendered() {
    }

    final override suspend fun refreshData(num: Int?) {
    }

    final override suspend fun renderData(remoteViews: RemoteViews, obj: Any?, i: Int) {
        updateViews(remoteViews, i)
    }

    final override suspend fun renderDefault(remoteViews: RemoteViews, i: Int) {
        updateViews(remoteViews, i)
    }

    /**
     * Receives the views to fill and the widget id.
     */
    abstract fun updateViews(remoteViews: RemoteViews, i: Int)
}
