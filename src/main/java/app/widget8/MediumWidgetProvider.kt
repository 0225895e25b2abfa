/*
 * A generic 4x2 widget that has no data of its own. Both render paths only make the background
 * open CommonWidgetActivity for this widget id, so the widget looks the same with or without data.
 * It registers Widget4x2ClassResolver as its resolver and passes "common_4x2", the same string
 * getWidgetType returns.
 */
package app.widget8

import android.content.Context
import android.widget.RemoteViews
import com.box.picai.R
import app.widget6.BaseBoxWidget
import io.belvinor.android.box.ui.CommonWidgetActivity

class MediumWidgetProvider(context: Context) :
    BaseBoxWidget<String?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_general, "common_4x2") {
    /**
     * The data argument is ignored.
     */
    public override suspend fun renderData(remoteViews: RemoteViews, data: String?, widgetId: Int) {
        remoteViews.setClickIntent(android.R.id.background, CommonWidgetActivity::class.java, widgetId, 0, widgetId)
    }

    public override suspend fun renderDefault(remoteViews: RemoteViews, widgetId: Int) {
        remoteViews.setClickIntent(android.R.id.background, CommonWidgetActivity::class.java, widgetId, 0, widgetId)
    }

    /**
     * refresh data in widget
     * @param widgetId widget id
     */
    public override suspend fun refreshData(widgetId: Int?) {
    }

    /**
     * widget family
     */
    public override fun getWidgetFamily(): String = "medium"

    /**
     * widget type
     */
    public override fun getWidgetType(): String = "common_4x2"

    public override fun loadDefaultData(): String? {
        return null
    }
}
