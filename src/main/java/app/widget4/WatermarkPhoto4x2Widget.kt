/*
 * Renders the 4x2 watermark-photo widget. Both render entry points look up the widget row by id
 * and load WatermarkPhotoData keyed by its sortOrder. onRender draws the photo or a placeholder,
 * the upper-cased phone model, EXIF-derived focal length, aperture, ISO and date, and a custom or
 * default watermark icon. It then draws a rounded white background and makes the whole widget open
 * AgreementActivity with a home-tab extra.
 */
package app.widget4

import android.content.Context
import android.util.Size
import android.widget.RemoteViews
import androidx.exifinterface.media.ExifInterface
import app.data.WatermarkPhotoData
import app.room.util.WidgetDatabase
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.widget10.BitmapUtils
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import exif.ExifReader
import io.belvinor.android.box.main.AgreementActivity
import java.util.Locale
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics

class WatermarkPhoto4x2Widget(context:Context): BaseBoxWidget<WatermarkPhotoData?>(
    context,
    Widget4x2ClassResolver::class,
    R.layout.app_widget_watermark_photo,
    "watermark-photo") {

    override suspend fun renderData(views: RemoteViews, data: WatermarkPhotoData?, widgetId: Int) {
        // The rendered content comes from the database instead.
        val db = WidgetDatabase.getInstance(context).db
        val widget = db.widgetDao().getByWidgetId(widgetId)
        // A missing widget row gives key -1, and the result is rendered at the widget's own size
        // as a non-preview.
        onRender(views,widgetId,db.watermarkPhotoDao().getById(widget?.sortOrder ?: -1),getWidgetSize(widgetId),false)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        val db = WidgetDatabase.getInstance(context).db
        val widget = db.widgetDao().getByWidgetId(widgetId)
        onRender(views,widgetId,db.watermarkPhotoDao().getById(widget?.sortOrder ?: -1),getWidgetSize(widgetId),false)
    }

    suspend fun onRender(views: RemoteViews, widgetId: Int, data: WatermarkPhotoData?, widgetSize: Size,forPreview:Boolean) {
        // The photo area is the widget width less 91dp by a fixed 159dp. At density 2, a 700 px
        // wide widget gives 518x318 px.
        val imageSize = Size(widgetSize.width-91.dipToPixels(context),159.dipToPixels(context))
        BundleUtils.logDebug {
            "WatermarkPhoto4x2Widget onRender $widgetSize $imageSize"
        }
        data?.also {
            views.setImageViewBitmap(
                R.id.ivImage,
                if(it.imagePath.isEmpty()) {
                    renderImage(
                        R.drawable.ill_watermark_photo_widget_temp, imageSize,
                        radius = R.dimen.app_widget_radius.dimenToPixelSize(context)
                    )
                }else {
                    renderImage(
                        BitmapUtils.decodeScaledBitmap(it.imagePath, ratio),
                        imageSize,
                        radius = R.dimen.app_widget_radius.dimenToPixelSize(context),
                        isFileImage = true
                    )
                }
            )
            // The reader is built even for an empty path, but its values are only used when the
            // path is non-empty.
            val watermarkInfo = ExifReader(it.imagePath)
            views.setTextViewText(R.id.tvPhotoTitle,
                SettingsStore.phoneModelInfo.uppercase(Locale.getDefault())
            )
            // With an empty path, the info and time texts are not set and keep whatever the layout
            // or an earlier render left.
            if(it.imagePath.isNotEmpty()){
                // Three lines: the focal length (50.0 when the tag is missing, giving "50.0mm"),
                // then the aperture, then the ISO. The whole text is empty when there is no EXIF.
                views.setTextViewText(R.id.tvWatermarkInfo,
                    watermarkInfo.exif?.run {
                        "${getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 50.0)}mm\n" +
                                "${ExifReader.formatAperture(this)}\n" +
                                "${ExifReader.formatIso(this)}"
                    } ?: ""
                )
                // Shows the parsed EXIF date and time through the date-only format, or an empty
                // string without EXIF.
                views.setTextViewText(R.id.tvWatermarkTime,
                    watermarkInfo.exif?.run {
                        watermarkInfo.dateOnlyFormat.format(watermarkInfo.parseDateTime(this))
                    } ?: ""
                )
            }
            // A custom icon file is decoded with the same ratio; otherwise the bundled default
            // watermark logo is shown.
            if(it.iconImagePath.isNotEmpty()){
                views.setImageViewBitmap(
                    R.id.ivWatermark,
                    BitmapUtils.decodeScaledBitmap(it.iconImagePath, ratio)
                )
            }else{
                //默认水印logo
                views.setImageViewResource(R.id.ivWatermark, R.drawable.ic_watermark_photo_box_sign)
            }
        }
        // In preview, the background size is the screen width less 40dp by 170dp. Otherwise null
        // is passed and sizing is left to renderRoundedImage.
        renderRoundedImage(
            views,
            widgetId,
            R.id.ivBackground,
            R.drawable.shape_rounded_widget_white,
            R.dimen.app_widget_radius.dimenToPixelSize(context),
            if (forPreview) Size(ScreenMetrics.getScreenWidth() - 40.dipToPixels(context), 170.dipToPixels(context)) else null,
            R.drawable.shape_rounded_widget_white,
        )
        // Unlike the data-dependent views, the background and this click are set even when data is
        // null, with a null extraId.
        setClickIntent(
            views,
            android.R.id.background,
            AgreementActivity::class.java,
            requestCode =  widgetId,
            widgetId = widgetId,
            extraId = data?.id,
            extras = androidx.core.os.bundleOf(
                "home_main_tab_type" to "home_main_tab_type_water_mark_photo"
            )
        )
    }

    /**
     * No refresh work; content is re-read from the database on each render.
     */
    override suspend fun refreshData(widgetId: Int?) {
    }

    override fun loadDefaultData(): WatermarkPhotoData? {
        return null
    }

    /**
     * Reports the medium family, and a type that matches the constructor's type string.
     */
    override fun getWidgetFamily(): String {
        return "medium"
    }

    override fun getWidgetType(): String {
        return "watermark-photo"
    }
}
