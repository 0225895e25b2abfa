/*
 * Renders the dark hitokoto style. The quote, the dynasty·author line and the title are each drawn
 * into bitmaps and set on the content, author and title image views. Each bitmap field keeps the
 * last render, so the next bindViews or clearCache can recycle it before it is replaced or
 * dropped.
 */
package hitokoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.RemoteViews
import com.box.picai.R
import com.blankj.utilcode.util.ScreenUtils as ScreenMetrics
import io.belvinor.android.box.data.HitokotoData
import kotlin.reflect.KClass
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.widget6.WidgetHelper

abstract class DarkHitokotoWidget(
    context: Context,
    widgetConfig: KClass<out android.appwidget.AppWidgetProvider>
) : BaseHitokotoWidget(context, widgetConfig, R.layout.app_widget_hitokoto_default) {

    var tvQuotes: Bitmap? = null
    var tvAuthor: Bitmap? = null
    var tvTitle: Bitmap? = null
    var lastQuotes = ""

    final override fun getWidgetType(): String = "hitokoto-dark"

    final override fun getWidgetFamily(): String = "medium"

    final override val backgroundRes: Int
        get() = R.drawable.ill_widget_hitokoto_default_bg

    final override fun bindViews(
        widgetView: RemoteViews,
        appWidgetId: Int,
        data: HitokotoData,
        color: Int?
    ) {
        val widgetSize = getWidgetSize(appWidgetId)
        val context = this.context

        BundleUtils.log {
            "onRequestShici setTextViewText $lastQuotes $tvQuotes $color "
        }

        // Previous bitmaps are recycled before new ones are drawn, so one set is held at a time.
        tvQuotes?.recycle()
        tvQuotes = null

        val quotesText = data.quotes
        val textSize = dipToFloat(22, context)
        // A non-null color overrides white for all three lines.
        val textColor = color ?: Color.WHITE
        // When getWidgetSize reports width 0, the screen width is used instead; 50 dp is then
        // taken off for the text area.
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
            color ?: Color.WHITE,
            dipToPixels(20, context)
        )
        tvTitle?.recycle()
        tvTitle = null

        tvTitle = WidgetHelper.createTextBitmap(
            context,
            data.title,
            dipToFloat(14, context),
            color ?: Color.WHITE,
            dipToPixels(20, context)
        )

        widgetView.setImageViewBitmap(R.id.ivContent, tvQuotes)
        widgetView.setImageViewBitmap(R.id.ivAuthor, tvAuthor)
        widgetView.setImageViewBitmap(R.id.ivTitle, tvTitle)
        // Within these files, lastQuotes is read only by the log line above.
        lastQuotes = data.quotes
    }

    /**
     * Recycles all three bitmaps after the base class has cleared the cached quote and scheduled
     * the font release.
     */
    final override fun clearCache() {
        super.clearCache()
        tvQuotes?.recycle()
        tvQuotes = null
        tvAuthor?.recycle()
        tvAuthor = null
        tvTitle?.recycle()
        tvTitle = null
    }
}
