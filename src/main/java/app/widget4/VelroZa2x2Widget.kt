/*
 * Renders the 2x2 audio-photo home-screen widget into RemoteViews. Both render entry points find
 * the widget's row by id, use its sortOrder as the key into the velroZa table, and pass the loaded
 * data to onRender at a square size. onRender either shows a new-update tip image that opens the
 * setting activity, or draws the photo, a gradient mask, the title and a play broadcast. The top
 * click area opens the setting activity on every non-preview render.
 */
package app.widget4

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import app.data.PhotoWidgetData
import app.device2.RomDetector
import app.room.util.WidgetDatabase
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.widget10.BitmapUtils
import app.widget10.ChannelResolver
import app.widget10.DeviceInfoUtils
import app.widget10.SettingsStore
import app.widget11.GradientFace
import app.widget6.BaseBoxWidget
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import graphics.color.ColorUtils
import io.belvinor.android.box.ui.VelroZaWidgetSettingActivity

class VelroZa2x2Widget(context: Context) : BaseBoxWidget<PhotoWidgetData?>(
    context,
    Widget2x2ClassResolver::class,
    R.layout.app_widget_audio_photo,
    "audio-photo"
) {
    override suspend fun renderData(views: RemoteViews, data: PhotoWidgetData?, widgetId: Int) {
        // The value itself is not used, because rendering reads from the database.
        val db = WidgetDatabase.getInstance(context).db
        val widget = db.widgetDao().getByWidgetId(widgetId)
        // With no widget row the lookup key becomes -1; whatever the DAO returns for it, null
        // included, is rendered as is.
        onRenderSized(views, widgetId, db.velroZaDao().getById(widget?.sortOrder ?: -1))
    }

    /**
     * Performs the same database lookup as renderData, so the default and data paths render
     * identically.
     */
    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        val db = WidgetDatabase.getInstance(context).db
        val widget = db.widgetDao().getByWidgetId(widgetId)
        onRenderSized(views, widgetId, db.velroZaDao().getById(widget?.sortOrder ?: -1))
    }

    suspend fun onRender(
        views: RemoteViews,
        widgetId: Int,
        data: PhotoWidgetData?,
        widgetSize: Size,
        forPreview: Boolean
    ) {
        // The tip branch runs only when all four hold: the stored tip flag reads false, the
        // channel is Google Play, this is not a preview and the device is not Vivo. It returns
        // early, so the play and wave icons stay hidden and the whole background opens the setting
        // activity.
        if (!SettingsStore.getValue(false, "key_audio_photo_widget_new_update_tips_google_play") && ChannelResolver.isGooglePlay() && !forPreview && !RomDetector.isVivo()) {
            val radius = R.dimen.app_widget_radius.dimenToPixelSize(context)
            views.setImageViewBitmap(
                R.id.ivImage,
                renderImage(
                    R.drawable.ill_small_widget_new_update_tips, widgetSize,
                    radius = radius
                )
            )
            views.setViewVisibility(R.id.ivPlay, View.GONE)
            views.setViewVisibility(R.id.ivWave, View.GONE)
            setClickIntent(
                views,
                android.R.id.background,
                VelroZaWidgetSettingActivity::class.java,
                requestCode = widgetId,
                widgetId = widgetId,
                extraId = data?.id
            )

            return
        }

        // Both icons are made visible explicitly, because an earlier tip render of the same widget
        // sets them GONE.
        views.setViewVisibility(R.id.ivPlay, View.VISIBLE)
        views.setViewVisibility(R.id.ivWave, View.VISIBLE)
        // With null data, the image, mask, title and play click are left untouched, and only the
        // top click below is set.
        data?.also {
            // The first image path is used unless it is missing or the literal text "null";
            // otherwise the placeholder drawable is drawn.
            views.setImageViewBitmap(
                R.id.ivImage,
                renderImage(
                    (it.imagePaths.firstOrNull()?.takeUnless { it == "null" })?.let { path ->
                        BitmapUtils.decodeScaledBitmap(path, ratio)
                    } ?: R.drawable.ill_audio_photo_temp,
                    widgetSize,
                    radius = R.dimen.app_widget_radius.dimenToPixelSize(context),
                    isFileImage = true
                )
            )
            // The bottom face always fades from transparent black to black_ar70 over 50dp. A
            // non-empty title adds a second 50dp face with the colours reversed.
            val maskGradient = mutableListOf(
                GradientFace(
                    50.dipToFloat(context),
                    listOf(ColorUtils.withAlpha(0f, colorOf(R.color.black, context)), colorOf(R.color.black_ar70, context))
                )
            ).apply {
                if (it.velroZaTitle.isNotEmpty()) {
                    add(
                        GradientFace(
                            50.dipToFloat(context),
                            listOf(colorOf(R.color.black_ar70, context), ColorUtils.withAlpha(0f, colorOf(R.color.black, context))),
                            false
                        )
                    )
                }
            }
            views.setImageViewBitmap(
                R.id.ivMask,
                renderImage(
                    R.drawable.shape_rounded_widget_transparent,
                    widgetSize,
                    radius = R.dimen.app_widget_radius.dimenToPixelSize(context),
                    gradientFace = maskGradient
                )
            )
            views.setTextViewText(R.id.tvTitle,it.velroZaTitle)
            // Builds a broadcast back to this widget's provider with the music-play action,
            // carrying the audio path, title, subtitle, first image path (an empty string when
            // there is none) and widget id.
            val providerIntent =
                Intent(
                    context,
                    provider.java
                )
            providerIntent.action = "io.belvinor.android.box.widget.velroZa.MUSIC_PLAY_CLICK"
            providerIntent.putExtra("audioPath", it.audioPath)
            providerIntent.putExtra("content", it.velroZaSubtitle)
            providerIntent.putExtra("title", it.velroZaTitle)
            providerIntent.putExtra(
                "image_path",
                it.imagePaths.firstOrNull() ?: ""
            )
            providerIntent.putExtra("widget_id", widgetId)
            // Using widgetId as the request code gives each widget its own PendingIntent.
            // FLAG_UPDATE_CURRENT makes a re-render of the same widget replace the extras instead
            // of keeping stale ones.
            val pendingBottomIntent = PendingIntent.getBroadcast(
                context,
                widgetId,
                providerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or DeviceInfoUtils.FLAG_DEFAULT
            )
            views.setOnClickPendingIntent(R.id.tvBottomClick,pendingBottomIntent)

        }

        // Previews get no top click target.
        if (!forPreview) {
            setClickIntent(
                views,
                R.id.tvTopClick,
                VelroZaWidgetSettingActivity::class.java,
                requestCode = widgetId,
                widgetId = widgetId,
                extraId = data?.id
            )
        }
    }

    // Renders into a square area whose side is the widget width.
    private suspend fun onRenderSized(
        views: RemoteViews,
        widgetId: Int,
        data: PhotoWidgetData?
    ) {
        // Only the width is used for both sides, so a widget reported as 320x150 px renders at
        // 320x320.
        val size = getWidgetSize(widgetId)
        onRender(views, widgetId, data, Size(size.width, size.width), false)
    }

    /**
     * Left empty; each render reads current content from the database itself.
     */
    override suspend fun refreshData(widgetId: Int?) {
    }

    override fun loadDefaultData(): PhotoWidgetData? {
        return null
    }

    /**
     * The type string matches the one given to the base constructor.
     */
    override fun getWidgetFamily(): String {
        return "small"
    }

    override fun getWidgetType(): String {
        return "audio-photo"
    }
}
