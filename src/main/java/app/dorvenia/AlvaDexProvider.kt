/*
 * Renders a small gif-type home screen widget as a flipper of images; data and default rendering
 * both rebuild the views from the widget's stored binding and ignore the passed data. The binding
 * found by widget id names an image record through its sortOrder, each image path becomes a
 * flipper item with a FileProvider Uri readable by the home app, and tapping the background opens
 * the settings activity.
 */
package app.dorvenia

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Size
import android.widget.RemoteViews
import androidx.core.content.FileProvider
import app.room.util.WidgetDatabase
import app.widget6.BaseBoxWidget
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.ui.AlvaDexSettingActivity
import java.io.File

class AlvaDexProvider(context: Context) :
    BaseBoxWidget<String?>(context, Widget2x2ClassResolver::class, R.layout.app_widget_gif, "gif") {

    override fun getWidgetType(): String = "gif"

    override fun getWidgetFamily(): String = "small"

    override fun loadDefaultData(): String? {
        return null
    }

    /**
     * Nothing is fetched ahead; images are read from the database on every render.
     */
    override suspend fun refreshData(id: Int?) {}

    override suspend fun renderData(views: RemoteViews, data: String?, appWidgetId: Int) {
        buildViews(views, appWidgetId)
    }

    override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        buildViews(views, appWidgetId)
    }

    private suspend fun buildViews(views: RemoteViews, appWidgetId: Int) {

        val size = getWidgetSize(appWidgetId)
        val targetSize = Size(size.width, size.width)

        val db = WidgetDatabase.getInstance(this.context).database
        val bindObj = db.desktopWidgetDao().findByAppWidgetId(appWidgetId)
        if (bindObj != null) {
            // With no binding, no record or no paths the flipper gets no items, but the click
            // intent is still set.
            for (k in db.alvaDexDao().findById(bindObj.sortOrder)?.imagePaths.orEmpty()) {
                val itemView = RemoteViews(this.context.packageName, R.layout.view_gif_widget_item)


                val file = File(k)
                // The authority must match the app's FileProvider declaration; a path outside its
                // configured roots throws here, outside the try.
                val imageUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                // Grant read access on the Uri to the default home app, which hosts the widget.
                val launcherIntent = Intent(Intent.ACTION_MAIN)
                launcherIntent.addCategory(Intent.CATEGORY_HOME)

                try {
                    val resInfo = context.packageManager.resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    val packageName = resInfo?.activityInfo?.packageName
                    // Any failure in resolving the home app or granting access is only printed,
                    // and the item still gets the Uri.
                    context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                itemView.setImageViewUri(R.id.ivImage, imageUri)

                views.addView(R.id.viewFlipper, itemView)
            }
        }

        views.setClickIntent(
            android.R.id.background, AlvaDexSettingActivity::class.java,
            requestCode = appWidgetId, widgetId = appWidgetId, extraId = bindObj?.sortOrder
        )

    }
}
