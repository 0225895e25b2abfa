/*
 * Renders a 2x2 photo widget. Each render reads the widget's row, uses its sortOrder as the id for
 * the photo table, picks one stored image path at random, and draws it scaled with rounded corners
 * into ivImage. Tapping the image opens PhotoWidgetSettingActivity for this widget. Both render
 * paths do the same work and ignore any data passed in.
 */
package app.widget8

import android.util.Size
import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.widget10.BitmapUtils
import app.widget6.BaseBoxWidget
import io.belvinor.android.box.ui.PhotoWidgetSettingActivity

class Photo2x2WidgetProvider(context: android.content.Context) :
    BaseBoxWidget<String?>(context, Widget2x2ClassResolver::class, com.box.picai.R.layout.app_widget_general, "photo") {
    suspend fun onRender(remoteViews: RemoteViews, widgetId: Int) {
        // The image is square, 155 dp a side, converted to pixels by dipToPixels.
        val imageSize =
            Size(dipToPixels(155, context), dipToPixels(155, context))
        val db = WidgetDatabase.getInstance(context).database
        val widgetInfo = db.widgetDao().findById(widgetId)
        // With no widget row nothing is drawn, but the click intent below is still set.
        widgetInfo?.let {
            val photoInfo = db.photoDao().findById(it.sortOrder)
            // A new random path is chosen on each render. A null or empty list skips the image.
            photoInfo?.imagePaths?.randomOrNull()?.let { url ->
                val bitmap = BitmapUtils.decodeScaledBitmap(url, ratio)
                // The corner radius comes from the app_widget_radius dimension, so it follows the
                // resource value.
                val cornerRadius = dimenToPixelSize(com.box.picai.R.dimen.app_widget_radius, context)
                renderImage(
                    imageKey = bitmap,
                    size = imageSize,
                    radius = cornerRadius,
                )?.let { bmp ->
                    remoteViews.setImageViewBitmap(com.box.picai.R.id.ivImage, bmp)
                }
            }
        }
        // This is set on every render. When there is no widget row, the last argument is null.
        remoteViews.setClickIntent(
            com.box.picai.R.id.ivImage,
            PhotoWidgetSettingActivity::class.java,
            widgetId,
            0,
            widgetId,
            widgetInfo?.sortOrder
        )
    }

    /**
     * The data argument is ignored, and rendering comes from the database instead.
     */
    public override suspend fun renderData(remoteViews: RemoteViews, data: String?, widgetId: Int) {
        onRender(remoteViews, widgetId)
    }

    public override suspend fun renderDefault(remoteViews: RemoteViews, widgetId: Int) {
        onRender(remoteViews, widgetId)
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
    public override fun getWidgetFamily(): String = "small"

    /**
     * widget type
     */
    public override fun getWidgetType(): String = "photo"

    public override fun loadDefaultData(): String? {
        return null
    }
}
