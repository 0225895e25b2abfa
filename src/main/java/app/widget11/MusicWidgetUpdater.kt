/*
 * Draws a music bitmap, title and subtitle into every placed film-music medium widget. update
 * first builds two images from the same bitmap with Glide on the IO dispatcher: a rounded
 * foreground with a border, and a rotated, rounded background sized from the first stored widget's
 * options. If such a widget exists, it builds one RemoteViews and sends it to each stored widget
 * through the receiver's AppWidgetManager. A failed image load gives null and leaves that picture
 * as it was; other errors in the update step are printed and swallowed.
 */
package app.widget11

import android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT
import android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.widget.RemoteViews
import app.room.util.WidgetDatabase
import app.transform.RotateTransformation
import app.transform.RoundedCorners
import app.ui3.dimenToPixelSize
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.widget6.WidgetHelper
import com.bumptech.glide.Glide
import com.box.picai.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicWidgetUpdater(
    private val receiver: MusicNotificationReceiver,
    private val context: Context,
    private val bitmap: Bitmap?,
    private val title: String,
    private val subtitle: String,
) {
    suspend fun update() {
        // Glide's submit().get() blocks until the image is ready, so both loads run on the IO
        // dispatcher and not on the caller's thread.
        val (foreground, background) = withContext(Dispatchers.IO) {
            val fg = Glide
                .with(context)
                .asBitmap()
                .load(bitmap)
                .centerCrop()
                .transform(
                    RoundedCorners(
                        context.dipToFloat(4),
                        borderWidth = context.dipToPixels(1),
                    )
                )
                .submit()
                .let { target -> runCatching { target.get() }.getOrNull() }

            val radius = context.dimenToPixelSize(R.dimen.app_widget_radius)
            // Background is sized to the first placed widget, or left unsized when none is found.
            val size = WidgetDatabase.getInstance(context).db.widgetDao().getWidgets("film-music", "medium")
                ?.firstOrNull()
                ?.style
                ?.let { receiver.appWidgetManager?.getAppWidgetOptions(it) }
                ?.let {
                    // Width comes from the minimum width option and height from the maximum height
                    // option; both are converted from dp to pixels.
                    Size(
                        context.dipToPixels(it.getInt(OPTION_APPWIDGET_MIN_WIDTH)),
                        context.dipToPixels(it.getInt(OPTION_APPWIDGET_MAX_HEIGHT)),
                    )
                } ?: Size(0, 0)
            val bg = Glide
                .with(context)
                .asBitmap()
                .load(bitmap)
                .centerCrop()
                .transform(
                    RotateTransformation(context.dipToPixels(15)),
                    RoundedCorners(radius.toFloat()),
                )
                .submit(size.width, size.height)
                .let { target -> runCatching { target.get() }.getOrNull() }

            fg to bg
        }

        try {
            // Skips the whole update when no film-music medium widget is placed.
            if (WidgetHelper.hasWidget(context, "film-music", "medium")) {
                val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_film_music).also {
                    it.setTextViewText(R.id.tvTitle, title)
                    it.setTextViewText(R.id.tvSubtitle, subtitle)
                    // Because this is a partial update, an image view with no bitmap set here
                    // keeps its current picture.
                    foreground?.let { bm ->
                        it.setImageViewBitmap(R.id.ivMusic, bm)
                    }
                    background?.let { bm ->
                        it.setImageViewBitmap(R.id.ivBackground, bm)
                    }
                }
                WidgetDatabase.getInstance(context)
                    .db
                    .widgetDao()
                    .getWidgets("film-music", "medium")
                    ?.forEach {
                        // style is passed as the app widget id, so every stored row gets the same
                        // views.
                        receiver.appWidgetManager
                            ?.partiallyUpdateAppWidget(it.style, remoteViews)
                    }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
