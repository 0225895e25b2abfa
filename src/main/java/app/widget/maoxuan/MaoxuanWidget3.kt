/*
 * Widget of type mao3, using layout maoxuan_3 and background bg_3, tied to ThemeRef. It shows the
 * entry text, wrapped in curly quotes when needed.
 */
package app.widget.maoxuan

import android.content.Context
import android.widget.RemoteViews
import com.box.picai.R
import io.belvinor.android.box.data.MaoxuanResponse
import kclass.ThemeRef

class MaoxuanWidget3(context: Context) : BaseMaoxuanWidget(
    context = context,
    widgetRef = ThemeRef::class,
    layout = R.layout.app_widget_maoxuan_3
) {

    override fun getBackgroundRes() = R.drawable.ill_widget_maoxuan_bg_3

    override suspend fun renderContent(views: RemoteViews, data: MaoxuanResponse){
        // Quotes are added only to non-empty text not already ending in a closing mark. For
        // example, abc becomes “abc”, text ending in ” is left as is, and empty content stays "".
        val needAppendEndMark = data.entry?.content.orEmpty().let { it.isNotEmpty() && it.last().toString() != "”" }
        val start = if(needAppendEndMark) "“" else ""
        val end = if(needAppendEndMark) "”" else ""
        views.setTextViewText(R.id.tvContent, start+(data.entry?.content?:"") + end)
    }

    override fun getWidgetType()= "mao3"
}
