package app.widget.countdown

import com.box.picai.R
import app.widget8.Widget2x2ClassResolver
import android.content.Context
import android.widget.RemoteViews
import app.data.CountDownWidgetDbData
import app.room.util.WidgetDatabase

class SmallCommemorationWidget(context: Context) : CountDownWidgetBase(context, Widget2x2ClassResolver::class, R.layout.app_widget_count_down_day) {

    override fun getWidgetType(): String = "commemoration-day"

    override fun getWidgetFamily(): String = "small"

    override fun updateWidget(views: RemoteViews, data: CountDownWidgetDbData?) {
        data ?: return
        val db = WidgetDatabase.getInstance(context).database
        val dbData = db.countDownEventDao().findByIds(data.values.toIntArray())
        // Runs only when every selected event has been deleted, just as in the medium widget.
        if (dbData.isEmpty()) {
            // 都删除了
            db.countDownEventDao().getAll().take(1)
        }
        throw NullPointerException()
    }
}
