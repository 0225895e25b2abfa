package app.widget.countdown

import android.widget.RemoteViews
import app.data.CountDownWidgetDbData
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget

abstract class CountDownWidgetBase protected constructor() : BaseBoxWidget(null, null, 0, null) {

    /**
     * The widget entry's sortOrder is the countdown widget row id. No entry or no row gives null
     * data.
     */
    override fun loadData(widgetId: Int): Any? {
        val db = WidgetDatabase.getInstance(context).database
        return db.widgetEntryDao().findByWidgetId(widgetId)
            ?.let { db.countDownWidgetDao().findById(it.sortOrder) }
    }

    override fun loadDefaultData(): Any? = null

    /**
     * Empty because load and render read the database directly.
     */
    override suspend fun refreshData(widgetId: Int?) {
    }

    override suspend fun renderData(views: RemoteViews, data: Any?, widgetId: Int) {
        updateWidget(views, data as CountDownWidgetDbData?)
    }

    /**
     * Repeats the loadData lookup, so the default render also shows the stored config.
     */
    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        val db = WidgetDatabase.getInstance(context).database
        val data = db.widgetEntryDao().findByWidgetId(widgetId)
            ?.let { db.countDownWidgetDao().findById(it.sortOrder) }
        updateWidget(views, data)
    }

    abstract fun updateWidget(views: RemoteViews, data: CountDownWidgetDbData?)

}
