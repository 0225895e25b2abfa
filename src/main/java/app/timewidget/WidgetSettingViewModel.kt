package app.timewidget

import app.data.TimeWidgetData
import app.core.AppHolder

class WidgetSettingViewModel : androidx.lifecycle.ViewModel() {

    fun update(id: Int, style: Int, textColor: Int) {
        val data = app.room.util.WidgetDatabase.getInstance(
            AppHolder.context
        ).database.timeWidgetDao()
        // Writes the whole row for id with a fixed name, type "time1" and family "small". Only
        // style and textColor come from the arguments.
        data.update(TimeWidgetData(0).also {
            it.id = id
            it.name = "时间"
            it.type = "time1"
            it.family = "small"
            it.style = style
            it.textColor = textColor
        })
    }
}
