/*
 * Shows a medium-sized sentence widget. refreshData fetches the current month's sentences from
 * SentenceApi, picks today's sentence or else the first one, and saves it as JSON in SettingsStore
 * and in cachedData. render reads that data back through loadDefaultData and draws clipped text,
 * the author and a gradient-covered background image, which opens AgreementActivity on the
 * sentence tab when tapped. renderData and renderDefault both go through render. sizeHolder
 * supplies the image size and is also given to the base class as its RenderCallback.
 */
package app.widget.sentence

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.genshin.api.SentenceApi
import com.box.picai.R
import kotlinx.coroutines.rx2.await
import app.widget11.GradientBitmapTransform
import io.belvinor.android.box.data.SentenceWidgetData
import io.belvinor.android.box.main.AgreementActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.json.fromJson
import app.json.toJson
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.widget10.AppUtils
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import app.widget6.BoxWidgetSizes

class SentenceWidget(
    context: Context
) : BaseBoxWidget<SentenceWidgetData?>(context, SentenceWidgetInfo::class, R.layout.app_widget_sentence, "sentence") {
    /**
     * Filled by the first successful load or by each successful refresh, so a refresh changes what
     * render shows without parsing storage again.
     */
    private var cachedData: SentenceWidgetData? = null
    /**
     * The same object supplies the background image size and serves as the render callback.
     */
    private val sizeHolder = BoxWidgetSizes.createRatioSizeProvider()
    /**
     * Produces the month key passed to getSentencesByMonth.
     */
    private val monthFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

    override fun getExtras() = bundleOf("home_main_tab_type" to "home_main_tab_type_sentence")

    override fun loadDefaultData(): SentenceWidgetData? {
        // Returns the cache when it is set. Otherwise it parses the stored JSON and caches the
        // result. If fromJson returns null, the cache stays empty and the next call parses again.
        return cachedData ?: run {
            fromJson(SettingsStore.getStoredValue("", "key_widget_sentence_data"), SentenceWidgetData::class.java)
                .also {
                    cachedData = it
                }
        }
    }

    suspend fun render(views: RemoteViews, widgetId: Int) {
        views.setViewVisibility(R.id.defaultView, View.GONE)

        val history = loadDefaultData() ?: return

        views.setViewVisibility(R.id.rlSentence, View.VISIBLE)
        // Keep whole clauses within 40 characters, then at most four lines
        val content = history.data?.hp_content?.let { text ->
            var length = 0
            // Adds each part's length plus one separator and stops before the total exceeds 40.
            // For parts of 30 and 12 characters, the totals are 31 and then 44, so length stays at
            // 31.
            for (part in text.split("\u3002", "\uff1f", "\uff01", "\uff0c", "\u3001", "\uff1b", "\u2014\u2014",
                "\u2026\u2026", "\n")) {
                val next = part.length + length + 1
                if (next > 40) {
                    break
                }
                length = next
            }
            // Length 31 is below the text length, so 30 characters, the first part, are kept. A
            // length of zero falls back to a hard cut at 40.
            var clipped = text.take(if (length == 0) 40 else if (length < text.length) length - 1 else length)
            val lines = clipped.split("\n")
            // Beyond four lines, the text keeps only the first four lines, each with its newline.
            if (lines.size > 4) {
                clipped = clipped.take(lines.take(4).sumOf { it.length + 1 })
            }
            clipped
        }
        views.setTextViewText(R.id.tvContent, content)
        views.setTextViewText(R.id.tvAuthor, history.data?.text_authors)

        this.renderTextImage(
            views, widgetId, R.id.ivBackground,
            picUrl = history.data?.hp_img_url,
            radius = context.dimenToPixelSize(R.dimen.app_widget_radius),
            imageSize = sizeHolder.size,
            textColor = R.color.light_brown,
            imageTransform = listOf(
                GradientBitmapTransform(colors = listOf(context.colorOf(R.color.transparent), context.colorOf(R.color.black_ar60)))
            ),
        )

        views.setClickIntent(
            viewId = R.id.rlSentence,
            targetActivity = AgreementActivity::class.java,
            requestCode = widgetId,
            widgetId = widgetId,
            extras = bundleOf(
                "home_main_tab_type" to "home_main_tab_type_sentence"
            )
        )
    }

    override fun getRenderListener(): BaseBoxWidget.RenderCallback = sizeHolder

    override suspend fun renderData(views: RemoteViews, data: SentenceWidgetData?, widgetId: Int) {
        render(views, widgetId)
    }

    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        render(views, widgetId)
    }

    override suspend fun refreshData(widgetId: Int?) {
        val now = Calendar.getInstance().time
        val month = monthFormat.format(now)
        val requestDay = AppUtils.dateFormat.format(now)
        // Any failure of the request is absorbed, which leaves the cache and the stored JSON
        // unchanged.
        runCatching { SentenceApi.getSentencesByMonth(month).await() }
            .onSuccess {
                // Prefers the first entry whose hp_makettime starts with today's formatted date,
                // then the month's first entry. A null or empty list stores nothing.
                val sentence = it.data?.filter { i -> i.hp_makettime.startsWith(requestDay) }
                    ?.firstOrNull()
                    ?: it.data?.firstOrNull() ?: return@onSuccess
                val data = SentenceWidgetData(sentence)
                cachedData = data
                // Both the cache and storage are updated, so this instance and any later parse see
                // the new sentence.
                SettingsStore.putStoredValue("key_widget_sentence_data", toJson(data))
            }
    }

    override fun getTargetActivity(): Class<out Activity> {
        return AgreementActivity::class.java
    }

    override fun getWidgetFamily(): String {
        return "medium"
    }

    override fun getWidgetType(): String {
        return "sentence"
    }
}
