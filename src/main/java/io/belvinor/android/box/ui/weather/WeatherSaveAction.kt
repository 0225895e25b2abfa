package io.belvinor.android.box.ui.weather

import android.content.Context
import tallelia.WeatherWidget
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.core.AppHolder
import entity.WidgetEntity
import entity.WidgetRecord
import repository.WidgetRepository
import app.widget10.AppHelper
import app.weather.widget.TalleLiaViewModel
import app.widget6.BoxWidgetManager as WidgetUpdater

/**
 * Runs as a plain function. It saves the weather widget's settings in one of three ways: editing a
 * stored widget (itemId >= 0), binding an already placed widget (widgetId != -1), or adding a new
 * one.
 */
class WeatherSaveAction(
    private val context: Context,
    private val activity: WeatherActivity,
    private val weatherModel: TalleLiaViewModel,
) : () -> Unit {

    override fun invoke() {
        // A null value counts as disabled, so nothing is saved before the model has set
        // saveEnabled.
        if (weatherModel.saveEnabled.value != true) return
        // With no widget data, the default explore item is used. This is refused only when neither
        // an item id nor a widget id is known.
        if (activity.widgetData == null) {
            when {
                activity.widgetId == -1 && activity.itemId == -1 -> {
                    ToastUtils.showShort("页面状态有误，请关闭页面重新打开")
                    return
                }
                else -> activity.widgetData = WeatherWidget.exploreItem
            }
        }
        // Cleared before any database work, so a repeated tap returns at the guard above. Only the
        // editing branch sets it back to true here.
        weatherModel.saveEnabled.value = false
        val itemId = activity.itemId
        if (itemId >= 0) {
            // Editing a saved widget: update its stored settings in place.
            val db = WidgetRepository.getInstance(AppHolder.instance.context).db
            val widget = db.widgetDao().findById(itemId)
            if (widget != null) {
                widget.styleConfig = weatherModel.styleConfig()
                widget.colorConfig = weatherModel.colorConfig()
                widget.extraConfig = weatherModel.extraConfig()
                db.widgetDao().update(widget)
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
                val repository = WidgetRepository.getInstance(AppHolder.instance.context)
                val widgetDao = repository.db.widgetDao()
                val widget = WidgetEntity(0)
                widget.name = data.name
                widget.widgetType = data.widgetType
                widget.widgetFamily = data.widgetFamily
                widget.styleConfig = weatherModel.styleConfig()
                widget.colorConfig = weatherModel.colorConfig()
                widget.extraConfig = weatherModel.extraConfig()
                // The row id comes back as a Long and is narrowed to Int. The record and the
                // binding both use that value.
                val insert = widgetDao.insert(widget)
                val recordDao = repository.db.widgetRecordDao()
                val record = WidgetRecord()
                val id = insert.toInt()
                record.entityId = id
                record.setWidgetType(data.widgetType)
                record.setWidgetFamily(data.widgetFamily)
                recordDao.insert(record)
                // Links the launcher's widget id to the new stored row, so updates can find its
                // settings.
                repository.bindWidget(widgetId, data.widgetType, data.widgetFamily, id, true)
                ToastUtils.showShort(activity.getString(R.string.toast_widget_update_success))
                WidgetUpdater.updateWeatherWidgets()
                WidgetUpdater.sendUpdateBroadcast(activity)
                AppHelper.goToHome(activity)
                activity.finish()
            } else {
                // New widget: store it, then hand it over to be added.
                val data = activity.widgetData ?: return
                val db = WidgetRepository.getInstance(AppHolder.instance.context).db
                val widgetDao = db.widgetDao()
                val widget = WidgetEntity(0)
                widget.name = data.name
                widget.widgetType = data.widgetType
                widget.widgetFamily = data.widgetFamily
                widget.styleConfig = weatherModel.styleConfig()
                widget.colorConfig = weatherModel.colorConfig()
                widget.extraConfig = weatherModel.extraConfig()
                val insert = widgetDao.insert(widget)
                val recordDao = db.widgetRecordDao()
                val record = WidgetRecord()
                val id = insert.toInt()
                record.entityId = id
                record.setWidgetType(data.widgetType)
                record.setWidgetFamily(data.widgetFamily)
                recordDao.insert(record)
                // The row is stored before the widget is placed. Callbacks for the added and
                // dismissed outcomes both receive the view model.
                AppHelper.addWidget(
                    context,
                    data,
                    id,
                    null,
                    true,
                    WeatherAddedAction(weatherModel, activity),
                    WeatherDismissAction(weatherModel)
                )
            }
        }
    }
}
