/*
 * Saves the weather widget settings held in the view model, choosing one of three paths from the
 * activity's itemId and widgetId: edit a stored widget, configure an already placed widget, or
 * store a new one and hand it to AppHelper.addWidget. The saveEnabled flag gates entry and is
 * cleared before any database work. The two insert paths share insertWidget, which writes a
 * weather row and a style row that points back to it.
 */
package io.belvinor.android.box.ui.weather

import android.content.Context
import tallelia.WeatherWidget
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.core.AppHolder
import app.data.WeatherWidgetData
import app.data.WidgetStyleData
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.weather.widget.TalleLiaViewModel
import app.widget6.BoxWidgetManager as WidgetUpdater

class WeatherSaveAction(
    private val context: Context,
    private val activity: WeatherActivity,
    private val weatherModel: TalleLiaViewModel,
) : () -> Unit {

    override fun invoke() {
        // Only an exact true lets the save run, so a null value also stops it.
        if (weatherModel.saveEnabled.value != true) return
        if (activity.widgetData == null) {
            when {
                // With both ids at -1 there is nothing to save into, so a toast is shown and the
                // method returns before saveEnabled is cleared. If either id is set, widgetData
                // falls back to WeatherWidget.exploreItem.
                activity.widgetId == -1 && activity.itemId == -1 -> {
                    ToastUtils.showShort("页面状态有误，请关闭页面重新打开")
                    return
                }
                else -> activity.widgetData = WeatherWidget.exploreItem
            }
        }
        // Cleared before the database work, so a second tap while this call runs stops at the
        // first check.
        weatherModel.saveEnabled.value = false
        val itemId = activity.itemId
        // This branch wins whenever itemId is set. For example, itemId 3 edits row 3. With itemId
        // -1 and widgetId 42, the placed-widget branch runs. With both at -1 and widgetData
        // already set, a new widget is stored.
        if (itemId >= 0) {
            // Editing a saved widget: update its stored settings in place.
            val db = WidgetDatabase.getInstance(AppHolder.context).database
            val widget: WeatherWidgetData? = db.weatherWidgetDao().findById(itemId)
            // If the row is not found, nothing is written, but the widgets are still refreshed and
            // the activity still finishes.
            if (widget != null) {
                widget.pattern = weatherModel.pattern
                widget.isDarkTheme = weatherModel.isDarkTheme
                widget.isCentigrade = weatherModel.isCentigrade
                db.weatherWidgetDao().update(widget)
            }
            WidgetUpdater.updateWeatherWidgets()
            WidgetUpdater.sendUpdateBroadcast(activity)
            weatherModel.saveEnabled.value = true
            ToastUtils.showShort("修改成功")
            AppHelper.goToHome(activity)
            activity.finish()
        } else {
            val widgetId = activity.widgetId
            if (widgetId != -1) {
                // Configuring an already placed home screen widget.
                val data = activity.widgetData ?: return
                val database = WidgetDatabase.getInstance(AppHolder.context)
                val id = insertWidget(database, data.name, data.widgetType, data.widgetFamily)
                // Binds the placed widgetId to the newly inserted row id in the style table.
                database.saveWidgetStyle(widgetId, data.widgetType, data.widgetFamily, id, true)
                ToastUtils.showShort(activity.getString(R.string.toast_widget_update_success))
                WidgetUpdater.updateWeatherWidgets()
                WidgetUpdater.sendUpdateBroadcast(activity)
                AppHelper.goToHome(activity)
                activity.finish()
            } else {
                // New widget: store it, then hand it over to be added.
                val data = activity.widgetData ?: return
                val id = insertWidget(
                    WidgetDatabase.getInstance(AppHolder.context), data.name, data.widgetType, data.widgetFamily
                )
                // Unlike the other two branches, this one neither refreshes the widgets nor
                // finishes the activity itself.
                AppHelper.addWidget(
                    context,
                    data,
                    id,
                    null,
                    true,
                    MarkDismissedAndFinishAction(weatherModel, activity),
                    MarkDismissedAction(weatherModel)
                )
            }
        }
    }

    /**
     * Stores a weather row with the model's pattern, theme and unit, and a style row pointing at
     * it (textSize = the row id); returns the row id narrowed to Int.
     */
    private fun insertWidget(database: WidgetDatabase, name: String, type: String, family: String): Int {
        val db = database.database
        val row = WeatherWidgetData().apply {
            this.name = name
            this.type = type
            this.family = family
            pattern = weatherModel.pattern
            isDarkTheme = weatherModel.isDarkTheme
            isCentigrade = weatherModel.isCentigrade
        }
        // The DAO returns the row id, which is also used below, so the weather row must be
        // inserted before the style row.
        val id = db.weatherWidgetDao().insert(row).toInt()
        db.myLocalWidgetDao().insert(WidgetStyleData().also {
            // textSize carries the weather row id, not a size. This is the link from the style row
            // to its weather row.
            it.textSize = id
            it.type = type
            it.family = family
        })
        return id
    }
}
