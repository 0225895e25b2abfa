package birth

import android.content.Context
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.compose.image.BirthWidget
import app.data.BirthWidgetDbData
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.ui.birth.BirthSettingActivity

/**
 * The medium birth widget on the shared provider: its stored row (the DesktopWidget row's
 * sortOrder is the birth row id) picks the style and mode the life clock is drawn with. A tap
 * opens the birth settings for that row.
 */
class BirthWidget4x2(context: Context) :
    BaseBoxWidget<BirthWidgetDbData?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_general, "birth") {

    private val birthWidget = BirthWidget()

    override fun getWidgetType(): String = "birth"

    override fun getWidgetFamily(): String = "medium"

    override fun loadDefaultData(): BirthWidgetDbData? = null

    override fun loadData(appWidgetId: Int): BirthWidgetDbData? {
        val entry = getEntry(appWidgetId) ?: return null
        return WidgetDatabase.getInstance(context).database.birthWidgetDao().findById(entry.sortOrder)
    }

    override suspend fun refreshData(appWidgetId: Int?) {
    }

    override suspend fun renderData(views: RemoteViews, data: BirthWidgetDbData?, widgetId: Int) {
        val style = data?.selectedStyle ?: 0
        val mode = data?.selectedTheme ?: 0
        views.setImageViewBitmap(R.id.ivBackground, birthWidget.drawMedium(context, style, mode, false))
        bindClick(views, widgetId, data?.widgetId)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        renderData(views, null, widgetId)
    }

    private fun bindClick(views: RemoteViews, widgetId: Int, entryId: Int?) {
        views.setClickIntent(
            android.R.id.background,
            BirthSettingActivity::class.java,
            requestCode = widgetId,
            widgetId = widgetId,
            extras = bundleOf("id" to (entryId ?: -1))
        )
    }
}
