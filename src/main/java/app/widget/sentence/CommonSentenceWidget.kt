/*
 * Shows a medium-sized sentence widget: clipped sentence text, an author line and a background
 * image under a gradient, which opens AgreementActivity on the sentence tab when tapped. Its data
 * comes only from the JSON stored in SettingsStore under key_widget_sentence_data, parsed once and
 * kept in cachedData. renderData and renderDefault both go through render, which ignores the data
 * passed to renderData and reads only that stored data. The image size is fixed at 329 by 155 dp.
 */
package app.widget.sentence

import android.content.Context

import android.app.Activity
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import com.box.picai.R
import app.widget11.GradientBitmapTransform
import io.belvinor.android.box.data.SentenceWidgetData
import io.belvinor.android.box.main.AgreementActivity
import java.util.Calendar
import app.json.fromJson
import app.ui3.colorOf
import app.ui3.dimenToPixelSize
import app.ui3.dipToPixels
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import app.widget8.Widget4x2ClassResolver

class CommonSentenceWidget(context: Context) :
    BaseBoxWidget<SentenceWidgetData?>(context, Widget4x2ClassResolver::class, R.layout.app_widget_sentence, "sentence") {
    /**
     * Set only by loadDefaultData and never cleared here, so once it is filled, later changes to
     * the stored JSON are not seen by this instance.
     */
    private var cachedData: SentenceWidgetData? = null

    override fun getWidgetType(): String {
        return "sentence"
    }

    override fun getWidgetFamily(): String {
        return "medium"
    }

    override fun getTargetActivity(): Class<out Activity> {
        return AgreementActivity::class.java
    }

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
        // The placeholder is hidden before the data check, so it stays hidden even when render
        // returns early with no data.
        views.setViewVisibility(R.id.defaultView, View.GONE)

        val history = loadDefaultData() ?: return
        val context = context

        views.setViewVisibility(R.id.rlSentence, View.VISIBLE)
        // Keep whole clauses within 40 characters, then at most four lines
        val content = history.data?.hp_content?.let { text ->
            var length = 0
            // Each part counts its length plus one for the separator after it, and the running
            // total stops before it passes 40. Example: parts of 10, 15 and 20 characters give
            // totals of 11 and 27, then 48, which breaks the loop and leaves length at 27.
            for (part in text.split("\u3002", "\uff1f", "\uff01", "\uff0c", "\u3001", "\uff1b", "\u2014\u2014",
                    "\u2026\u2026", "\n")) {
                val next = part.length + length + 1
                if (next > 40) {
                    break
                }
                length = next
            }
            // Zero means even the first part was too long, so the text is cut hard at 40. A total
            // below the text length drops that last added one, so 27 keeps 26 characters: two
            // parts and a one-character separator.
            var clipped = text.take(if (length == 0) 40 else if (length < text.length) length - 1 else length)
            val lines = clipped.split("\n")
            if (lines.size > 4) {
                // Keeps the first four lines and one newline after each. Four lines of 5
                // characters keep 24 characters.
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
                imageSize = Size(329.dipToPixels(context), 155.dipToPixels(context)),
                textColor = R.color.light_brown,
                imageTransform = listOf(
                        GradientBitmapTransform(colors = listOf(context.colorOf(R.color.transparent), context.colorOf(R.color.black_ar60)))
                ),
        )

        // Using the widget id as the request code gives each widget instance its own request code.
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

    /**
     * Both entry points render the same stored data, so the two states look the same.
     */
    override suspend fun renderData(views: RemoteViews, data: SentenceWidgetData?, widgetId: Int) {
        render(views, widgetId)
    }
    override suspend fun renderDefault(views: RemoteViews, widgetId: Int) {
        render(views, widgetId)
    }

    override suspend fun refreshData(widgetId: Int?) {
        Calendar.getInstance().time
        // Refreshing always fails for this widget
        throw NullPointerException()
    }
}
