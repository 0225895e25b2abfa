package audiowidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.widget6.BaseBoxWidget
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R

/**
 * The temple-block (木鱼) widget on the shared 2x2 provider: the block image, and a tap that the
 * provider turns into a knock (sound, pressed image, "功德 + 1" label).
 */
class ObroVelWidget(context: Context) :
    BaseBoxWidget<Unit>(context, Widget2x2ClassResolver::class, R.layout.app_widget_audio_temple_block, "audio-temple-block") {

    override fun getWidgetType(): String = "audio-temple-block"

    override fun getWidgetFamily(): String = "small"

    override fun loadDefaultData() = Unit

    override suspend fun refreshData(appWidgetId: Int?) {
    }

    override suspend fun renderData(views: RemoteViews, data: Unit, widgetId: Int) {
        bindViews(views, widgetId, false)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        bindViews(views, widgetId, false)
    }

    /** The block image; a placed widget (not a [preview]) also gets the knock click. */
    fun bindViews(views: RemoteViews, widgetId: Int, preview: Boolean) {
        views.setImageViewResource(R.id.ivImage, R.drawable.ill_temple_up)
        if (preview) return
        val knock = Intent(context, Widget2x2ClassResolver::class.java)
            .setAction("io.belvinor.android.box.widget.obroVelBlock.MUSIC_PLAY_CLICK")
            .putExtra("widget_id", widgetId)
        views.setOnClickPendingIntent(
            android.R.id.background,
            PendingIntent.getBroadcast(
                context, widgetId, knock,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
    }
}
