/*
 * Renders a 2x2 flip-clock home screen widget. It keeps no data of its own: loadDefaultData
 * returns null and refreshData does nothing. So renderData and renderDefault both go through the
 * companion renderWidget, which fetches the widget config and calls onRender with locked false.
 * onRender reads the stored widget row for its sort order, picks a background from the theme,
 * writes the date and short weekday name, and makes a tap open FlipTimeActivity.
 */
package app.widget5

import android.content.Context
import android.widget.RemoteViews
import app.data.WatermarkSetting
import app.data.WidgetSetting
import app.data.WatermarkTheme
import app.room.util.WidgetDatabase
import app.user.UserManager
import app.widget10.DeviceInfoUtils
import app.widget10.WidgetStyles
import app.widget10.localizedDateFormat
import app.widget10.setRemoteBackgroundRes
import app.widget6.BaseBoxWidget
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.ui.FlipTimeActivity
import java.util.Date

open class FlipTime2x2Widget(context: Context) : BaseBoxWidget<Any?>(context, Widget2x2ClassResolver::class, R.layout.app_widget_flip_time_2x2, "flip-time-22") {

    override fun getWidgetFamily() = "small"

    override fun getWidgetType() = "flip-time-22"

    final override fun loadDefaultData(): Any? {
        return null
    }

    final override suspend fun refreshData(delay: Int?) {
    }

    final override suspend fun renderData(views: RemoteViews, data: Any?, appWidgetId: Int) {
        renderWidget(this, views, appWidgetId)
    }

    final override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        renderWidget(this, views, appWidgetId)
    }

    suspend fun onRender(
        views: RemoteViews,
        appWidgetId: Int,
        appWidget1: WatermarkSetting?,
        locked: Boolean
    ) {
        // The stored row may be missing, and then the click intent gets a null sortOrder.
        val widget: WidgetSetting? =
            WidgetDatabase.getInstance(context).database.desktopWidgetDao().findByAppWidgetId(appWidgetId)
        val theme = appWidget1?.theme
        // With no config or no theme, no background is set here, and any theme other than
        // TRANSPARENT gets the flip-time background.
        if (theme != null) {
            when (theme) {
                WatermarkTheme.TRANSPARENT -> {
                    // Only a non-VIP user whose theme is in transparentStyles, with locked false,
                    // gets the opaque background; all other cases get the transparent rounded
                    // shape.
                    if (!UserManager.getInstance().isVip() && WidgetStyles.transparentStyles.contains(
                            theme
                        ) && !locked
                    ) {
                        views.setRemoteBackgroundRes(
                            R.id.layContent,
                            R.drawable.app_widget_bg_flip_time
                        )
                    } else {
                        views.setRemoteBackgroundRes(
                            R.id.layContent, R.drawable.shape_rounded_widget_transparent
                        )
                    }
                }
                else -> {
                    views.setRemoteBackgroundRes(R.id.layContent, R.drawable.app_widget_bg_flip_time)
                }
            }
        }
        // Date and weekday go on two lines, with the text built from the current time at each
        // render.
        views.setTextViewText(
            R.id.tvBottomTime, localizedDateFormat.format(
                Date()
            ) + "\n" + DeviceInfoUtils.getShortWeekdayName(context)
        )
        setClickIntent(
            views, android.R.id.background, FlipTimeActivity::class.java,
            appWidgetId, 0, appWidgetId, widget?.sortOrder
        )
    }

    companion object {
        suspend fun renderWidget(widget: FlipTime2x2Widget, views: RemoteViews, appWidgetId: Int) {
            widget.onRender(views, appWidgetId, widget.getWidgetConfig(appWidgetId), false)
        }
    }
}
