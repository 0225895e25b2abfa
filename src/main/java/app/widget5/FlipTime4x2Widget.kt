/*
 * Renders a 4x2 flip-clock home screen widget in the medium family. No data is loaded or
 * refreshed, so both render paths call the companion renderWidget, which passes the widget config
 * and locked false to onRender. onRender looks up the stored widget row for its sort order and
 * chooses a background from the theme. It then writes date and weekday on one line and makes a tap
 * open FlipTimeActivity.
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
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.ui.FlipTimeActivity
import java.util.Date

open class FlipTime4x2Widget(context: Context) : BaseBoxWidget<Any?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_flip_time_4x2, "flip-time-42") {

    override fun getWidgetFamily() = "medium"

    override fun getWidgetType()= "flip-time-42"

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

    suspend fun onRender(views: RemoteViews, appWidgetId: Int, appWidget1: WatermarkSetting?, locked: Boolean) {
        // If no row exists for this id, sortOrder passed to the click intent is null.
        val widget: WidgetSetting? =
            WidgetDatabase.getInstance(context).database.desktopWidgetDao().findByAppWidgetId(appWidgetId)
        val theme = appWidget1?.theme
        // A null config or theme leaves the background untouched; non-transparent themes always
        // use the flip-time drawable.
        if (theme != null) {
            when (theme) {
                WatermarkTheme.TRANSPARENT -> {
                    // The opaque background applies only when the user is not VIP, the theme is
                    // listed in transparentStyles and locked is false; otherwise the rounded
                    // transparent shape is used.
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
                    views.setRemoteBackgroundRes(
                        R.id.layContent,
                        R.drawable.app_widget_bg_flip_time
                    )
                }
            }
        }
        // A space, not a line break, separates date and weekday in this wider layout.
        views.setTextViewText(R.id.tvBottomTime, localizedDateFormat.format(
            Date()
        ) + " " + DeviceInfoUtils.getShortWeekdayName(context))

      setClickIntent(views, android.R.id.background, FlipTimeActivity::class.java,
            appWidgetId, 0, appWidgetId, widget?.sortOrder)
    }

    companion object {

        suspend fun renderWidget(widget: FlipTime4x2Widget, views: RemoteViews, appWidgetId: Int) {
            widget.onRender(views, appWidgetId, widget.getWidgetConfig(appWidgetId), false)
        }
    }
}
