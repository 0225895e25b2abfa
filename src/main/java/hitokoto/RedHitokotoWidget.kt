/*
 * Renders the red hitokoto style. The quote is broken after each full-width comma and drawn as a
 * multiline bitmap, and the dynasty·author line is drawn as a single-line bitmap. Both use
 * color_FAE4BA unless a color is passed. The bitmap fields keep the last render so that later
 * binds and clearCache can recycle them.
 */
package hitokoto

import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.box.picai.R
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics
import io.belvinor.android.box.data.HitokotoData
import kotlin.reflect.KClass
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.widget6.WidgetHelper

abstract class RedHitokotoWidget(
    context: Context,
    widgetConfig: KClass<out android.appwidget.AppWidgetProvider>
) : BaseHitokotoWidget(context, widgetConfig, R.layout.app_widget_hitokoto_red) {

    var tvQuotes: Bitmap? = null
    var tvAuthor: Bitmap? = null
    var lastQuotes = ""

    final override fun getWidgetType(): String = "hitokoto-red"

    final override fun getWidgetFamily(): String = "medium"

    final override val backgroundRes: Int
        get() = R.drawable.shape_b01010

    final override fun bindViews(
        widgetView: RemoteViews,
        appWidgetId: Int,
        data: HitokotoData,
        color: Int?
    ) {
        val widgetSize = getWidgetSize(appWidgetId)
        val context = this.context

        BundleUtils.log {
            "onRequestShici setTextViewText $lastQuotes $tvQuotes "
        }

        tvQuotes?.recycle()
        tvQuotes = null

        // Each full-width comma gets a trailing newline, so "A，B" becomes "A，\nB" and every clause
        // starts a new line.
        val quotesText = data.quotes.replace("，", "，\n")
        val textSize = dipToFloat(24, context)
        val textColor = color ?: context.getColor(R.color.color_FAE4BA)
        // The width falls back to the screen width when getWidgetSize reports 0, minus 50 dp.
        val textWidth = widgetSize.width.let {
            if (it == 0) ScreenMetrics.getScreenWidth() else it
        } - dipToPixels(50, context)

        tvQuotes = WidgetHelper.createMultilineTextBitmap(quotesText, textSize, textColor, textWidth)
        tvAuthor?.recycle()
        tvAuthor = null

        tvAuthor = WidgetHelper.createTextBitmap(
            context,
            data.dynasty + "·" + data.author,
            dipToFloat(14, context),
            color ?: context.getColor(R.color.color_FAE4BA),
            dipToPixels(20, context)
        )
        widgetView.setImageViewBitmap(R.id.ivContent, tvQuotes)
        widgetView.setImageViewBitmap(R.id.ivAuthor, tvAuthor)
        // Stores the unsplit quote, not the text that was drawn.
        lastQuotes = data.quotes
    }

    /**
     * Both bitmaps are recycled after the base cleanup.
     */
    final override fun clearCache() {
        super.clearCache()
        tvQuotes?.recycle()
        tvQuotes = null
        tvAuthor?.recycle()
        tvAuthor = null
    }
}
