/*
 * Base for countdown widgets whose settings live in the widget database. A widget id first
 * resolves to its desktop widget row, and that row's sortOrder is the id of the countdown config.
 * If either lookup finds nothing, the data is null. Both render paths hand the config to the
 * subclass's updateWidget.
 */
package app.widget.countdown

import kotlin.reflect.KClass
import androidx.annotation.LayoutRes
import android.content.Context
import android.appwidget.AppWidgetProvider
import android.widget.RemoteViews
import app.data.CountDownWidgetDbData
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget

abstract class CountDownWidgetBase(
    context: Context,
    provider: KClass<out AppWidgetProvider>,
    @LayoutRes layoutRes: Int,
) : BaseBoxWidget<CountDownWidgetDbData?>(context, provider, layoutRes, "countdown") {

    override fun loadData(widgetId: Int): CountDownWidgetDbData? {
        val db = WidgetDatabase.getInstance(context).database
        return db.desktopWidgetDao().findByAppWidgetId(widgetId)
            ?.let { db.countDownWidgetDao().findById(it.sortOrder) }
    }

    override fun loadDefaultData(): CountDownWidgetDbData? = null

    /**
     * There is nothing to prefetch, because both render paths read the database directly.
     */
    override suspend fun refreshData(widgetId: Int?) {
    }

    override suspend fun renderData(views: RemoteViews, data: CountDownWidgetDbData?, widgetId: Int) {
        updateWidget(views, data)
    }

    /**
     * Repeats the lookup in loadData, so a default render still shows the stored config.
     */
    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        val db = WidgetDatabase.getInstance(context).database
        val data = db.desktopWidgetDao().findByAppWidgetId(widgetId)
            ?.let { db.countDownWidgetDao().findById(it.sortOrder) }
        updateWidget(views, data)
    }

    abstract fun updateWidget(views: RemoteViews, data: CountDownWidgetDbData?)

}
