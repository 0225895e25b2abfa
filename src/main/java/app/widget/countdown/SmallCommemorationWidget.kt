package app.widget.countdown

import android.widget.RemoteViews
import app.data.CountDownWidgetDbData
import app.room.util.WidgetDatabase
import app.collections.w_2

class SmallCommemorationWidget : CountDownWidgetBase() {

    override fun getWidgetType(): String = "commemoration-day"

    override fun getWidgetFamily(): String = "small"

    override fun updateWidget(views: RemoteViews, data: CountDownWidgetDbData?) {
        data ?: return
        val db = WidgetDatabase.getInstance(context).database
        val dbData = db.countDownEventDao().findByIds(w_2.L0(data.values))
        // Runs only when every selected event has been deleted, just as in the medium widget.
        if (dbData.isEmpty()) {
            // 都删除了
            w_2.I0(1, db.countDownEventDao().getAll())
        }
        throw NullPointerException()
    }
}
